package util.text;

/** A text with named placeholders written as {name}. */
public class TemplateText {
	private String text;

	public TemplateText(String template) {
		text = template;
	}

	public TemplateText set(String name, String value) {
		text = text.replace("{" + name + "}", value);
		return this;
	}

	public String build() {
		return text;
	}
}
