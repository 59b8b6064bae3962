/*
 * Checks string lookup by number under a Hebrew locale, the empty string for numbers without text,
 * and the Chinese app name.
 */
package app.pattern;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceUtilTest {

	@Test
	public void readsStringsOfTheCurrentLanguageWithEnglishFallback() {
		Context c = RuntimeEnvironment.getApplication();
		Locale saved = Locale.getDefault();
		try {
			// Java's legacy code iw is Hebrew; the default locale is restored in finally so that
			// other tests keep theirs.
			Locale.setDefault(new Locale("iw", "IL"));
			assertEquals("205", ResourceUtil.getString(c, 205));
			assertEquals(true, ResourceUtil.isRtl(c));
			assertEquals("", ResourceUtil.getString(c, 2));
			assertEquals("", ResourceUtil.getString(c, 100000));
			Locale.setDefault(new Locale("zh", "CN"));
			assertEquals("照片编辑器", ResourceUtil.getAppName());
		} finally {
			Locale.setDefault(saved);
		}
	}
}
