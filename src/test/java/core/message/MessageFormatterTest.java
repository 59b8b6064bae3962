/*
 * Only named placeholders that were set get replaced, at every occurrence; unknown ones and stray
 * braces stay as they are.
 */
package core.message;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MessageFormatterTest {

	@Test
	public void namedParamsReplaceTheirPlaceholdersOnly() {
		MessageFormatter f = new MessageFormatter("{max} / {max} {other} {");
		f.setParam("max", "30");
		assertEquals("30 / 30 {other} {", f.format());
		assertEquals("634", new MessageFormatter("634").format());
	}
}
