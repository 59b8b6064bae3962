/*
 * Sorts language entries alphabetically by English name, ignoring letter case.
 */
package app.pattern;

import java.util.Comparator;

public class LanguageComparator implements Comparator<Languages.LanguageInfo> {

	@Override
	public int compare(Languages.LanguageInfo a, Languages.LanguageInfo b) {
		return a.englishName.compareToIgnoreCase(b.englishName);
	}
}
