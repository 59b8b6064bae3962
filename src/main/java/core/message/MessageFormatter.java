/*
 * Builds the result by copying the template and replacing each "{name}" whose name was set with
 * setParam; later calls for the same name overwrite earlier ones.
 */
package core.message;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Fills "{name}" placeholders of a template; placeholders without a value stay as they are.
 */
public class MessageFormatter {
	private final String template;
	private final Map<String, String> params = new LinkedHashMap<>();

	public MessageFormatter(String template) {
		this.template = template;
	}

	public void setParam(String name, String value) {
		params.put(name, value);
	}

	public String format() {
		StringBuilder sb = new StringBuilder();
		int i = 0;
		while (i < template.length()) {
			int open = template.indexOf('{', i);
			int close = open < 0 ? -1 : template.indexOf('}', open);
			// No complete placeholder remains, so the rest of the template is appended after the
			// loop.
			if (close < 0)
				break;
			String value = params.get(template.substring(open + 1, close));
			// Example: "Hi {who} {x}" with who set to Ann gives "Hi Ann {x}".
			sb.append(template, i, open).append(value != null ? value : template.substring(open, close + 1));
			i = close + 1;
		}
		return sb.append(template.substring(i)).toString();
	}
}
