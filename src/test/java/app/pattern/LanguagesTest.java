/*
 * Unit tests of the Languages lookups: finding a language by code, app names with an English
 * fallback, the sorted list, plural forms chosen per language, and writing resource lines.
 */
package app.pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class LanguagesTest {

	@Test
	public void findsLanguagesAndAppNames() {
		assertEquals(com.satisfied.content.pe.R.array.lang_bn, Languages.findLanguage("bn").nameResId);
		assertTrue(Languages.findLanguage("he").rtl);
		assertNull(Languages.findLanguage("xx"));
		assertNull(Languages.findLanguage(null));
		// An unknown or null code falls back to the English app name instead of null.
		assertEquals("照片编辑器", Languages.getAppName("zh_CN"));
		assertEquals("Flair Photo Editor", Languages.getAppName("xx"));
		assertEquals("Flair Photo Editor", Languages.getAppName(null));
	}

	@Test
	public void sortsByEnglishName() {
		List<Languages.LanguageInfo> list = Languages.getSortedLanguages();
		// Expects 29 languages, each name not after the next when compared ignoring case.
		assertEquals(29, list.size());
		assertEquals("Arabic", list.get(0).englishName);
		for (int i = 1; i < list.size(); i++)
			assertTrue(list.get(i - 1).englishName.compareToIgnoreCase(list.get(i).englishName) <= 0);
	}

	@Test
	public void choosesPluralForms() {
		// Forms are pipe-led key=value entries, and each value names its form, so the expected
		// result shows which form was chosen; getPluralKeyword confirms that key 1 means one.
		String all = "|0=zero|1=one|2=two|f=few|m=many|o=other";
		// For example, Russian 21 takes one but 11 takes many, and a negative count or a null
		// language gives other.
		String[][] cases = {
			{ "ar", "0", "zero" }, { "ar", "105", "few" }, { "ar", "111", "many" }, { "ar", "102", "other" },
			{ "ru", "21", "one" }, { "ru", "11", "many" }, { "ru", "23", "few" },
			{ "pl", "22", "few" }, { "pl", "21", "many" }, { "he", "20", "many" }, { "he", "10", "other" },
			{ "ro", "101", "few" }, { "ro", "120", "other" }, { "cs", "3", "few" }, { "fr", "0", "one" },
			{ "ja", "1", "other" }, { "en", "1", "one" }, { null, "2", "other" }, { "en", "-1", "other" },
		};
		for (String[] c : cases)
			assertEquals(c[0] + " " + c[1], c[2], Languages.getPluralString(c[0], all, Long.parseLong(c[1])));
		// a missing form falls back to "other", and to "" without it
		assertEquals("many", Languages.getPluralString("cs", "|1=one|o=many", 3));
		assertEquals("", Languages.getPluralString("cs", "|1=one", 3));
		assertEquals("", Languages.getPluralString("en", "", 1));
		assertEquals("1", Languages.getPluralKeyword("one"));
		assertNull(Languages.getPluralKeyword("some"));
	}

	@Test
	public void writesResourceLines() {
		assertEquals("k=a\\nb\r\n", Languages.toStringResourceLines("k", "a\nb"));
		// Each kept form becomes its own key:keyword line; the entry without = and the unknown key
		// q are dropped.
		assertEquals("k:one=one file\r\nk:other=%d files\r\n",
			Languages.toStringResourceLines("k", "|1=one file|x|q=drop|o=%d files"));
	}
}
