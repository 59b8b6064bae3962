/*
 * Holds a fixed table of supported languages with their English and native names, text direction,
 * localized app name and credits, and offers lookup by code and plural-string handling. A plural
 * value packs its forms into one string of '|'-separated tagged parts such as "|1=..|o=..".
 * getPluralKeyword maps CLDR keywords to those tags, toStringResourceLines expands a value into
 * key=value lines, and getPluralString picks a form index for a count from per-language rules
 * before findPluralValue extracts it. findLanguage and getAppName scan the shared static array,
 * which getSortedLanguages reorders in place.
 */
package app.pattern;

import com.satisfied.content.pe.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class Languages {

	/**
	 * One mutable entry per language; all fields are public and are set only by the constructor.
	 */
	public static class LanguageInfo {
		public String code;
		public String englishName;
		public String nativeName;
		public boolean rtl;
		public String appName;
		public int nameResId;
		/**
		 * Three '|'-separated fields; in most entries the middle field is empty.
		 */
		public String credits;
		public boolean flagged;
		public int version;

		public LanguageInfo(String code, String englishName, String nativeName, boolean rtl,
			String appName, int nameResId, String credits, boolean flagged, int version) {
			this.code = code;
			this.englishName = englishName;
			this.nativeName = nativeName;
			this.rtl = rtl;
			this.appName = appName;
			this.nameResId = nameResId;
			this.credits = credits;
			this.flagged = flagged;
			this.version = version;
		}
	}

   /**
    * Shared table read by findLanguage; its element order is not fixed, because getSortedLanguages
    * sorts it in place.
    */
   private static LanguageInfo[] languages = new LanguageInfo[] {
	   new LanguageInfo("en", "English", "English", false, "Flair Photo Editor", com.satisfied.content.pe.R.array.lang_en, "---||20111115", false, 0),
	   new LanguageInfo("ar", "Arabic", "العربية", true, "محرر الصور", com.satisfied.content.pe.R.array.lang_ar, "Translator AR||20190518", false, 2019042700),
	   new LanguageInfo("az", "Azerbaijani", "Azərbaycan", false, "Flair Photo Editor", com.satisfied.content.pe.R.array.lang_az, "Translator AZ||20150523", false, 2019010900),
	   new LanguageInfo("bn", "Bengali", "বাংলা", false, "Flair Photo Editor", com.satisfied.content.pe.R.array.lang_bn, "Translator BN|@https://translator-bn.example/|20130913", false, 2019021000),
	   new LanguageInfo("cs", "Czech", "Čeština", false, "Flair Photo Editor", com.satisfied.content.pe.R.array.lang_cs, "Translator CS||20130409", false, 2019072300),
	   new LanguageInfo("de", "German", "Deutsch", false, "Flair Photo Editor", com.satisfied.content.pe.R.array.lang_de, "Translator DE||20120811", false, 2019060300),
	   new LanguageInfo("el", "Greek", "Ελληνικά", false, "Flair Photo Editor", com.satisfied.content.pe.R.array.lang_el, "Translator EL||20130730", true, 2015072010),
	   new LanguageInfo("es", "Spanish", "Español", false, "Flair Photo Editor", com.satisfied.content.pe.R.array.lang_es, "Translator ES||20180920", false, 2019072300),
	   new LanguageInfo("es_US", "Spanish (Americas)", "Español (América)", false, "Flair Photo Editor", com.satisfied.content.pe.R.array.lang_es_US, "Translator ES||20180920", false, 2019072300),
	   new LanguageInfo("fa", "Persian", "فارسی", true, "Flair Photo Editor", com.satisfied.content.pe.R.array.lang_fa, "Translator FA||20140105", true, 2014010100),
	   new LanguageInfo("fr", "French", "Français", false, "Flair Photo Editor", com.satisfied.content.pe.R.array.lang_fr, "Translator FR||20120915", false, 2019060300),
	   new LanguageInfo("he", "Hebrew", "עִבְרִית", true, "Flair Photo Editor", com.satisfied.content.pe.R.array.lang_he, "Translator HE||20130223", false, 2019010900),
	   new LanguageInfo("hi", "Hindi", "हिन्दी", false, "Flair Photo Editor", com.satisfied.content.pe.R.array.lang_hi, "Translator HI||20160319", false, 2019010900),
	   new LanguageInfo("hu", "Hungarian", "Magyar", false, "Flair Photo Editor", com.satisfied.content.pe.R.array.lang_hu, "Translator HU||20130611", false, 2018121500),
	   new LanguageInfo("id", "Indonesian", "Bahasa Indonesia", false, "Flair Photo Editor", com.satisfied.content.pe.R.array.lang_id, "Translator ID||20190302", false, 2019031300),
	   new LanguageInfo("it", "Italian", "Italiano", false, "Flair Photo Editor", com.satisfied.content.pe.R.array.lang_it, "Translator IT||20121020", true, 2016061820),
	   new LanguageInfo("ja", "Japanese", "日本語", false, "Flair Photo Editor", com.satisfied.content.pe.R.array.lang_ja, "Translator JA||20120915", true, 2016070430),
	   new LanguageInfo("ko", "Korean", "한국어", false, "Flair Photo Editor", com.satisfied.content.pe.R.array.lang_ko, "Translator KO||20120405", false, 2019072300),
	   new LanguageInfo("ms", "Malay", "Bahasa Melayu", false, "Penyunting Foto", com.satisfied.content.pe.R.array.lang_ms, "Translator MS||20140604", true, 2014101810),
	   new LanguageInfo("nl", "Dutch", "Nederlands", false, "Flair Photo Editor", com.satisfied.content.pe.R.array.lang_nl, "Translator NL||20181019", false, 2019060300),
	   new LanguageInfo("pl", "Polish", "Polski", false, "Flair Photo Editor", com.satisfied.content.pe.R.array.lang_pl, "Translator PL||20130507", true, 2013052501),
	   new LanguageInfo("pt_BR", "Portuguese (Brazil)", "Português (Brasil)", false, "Editor de Fotos", com.satisfied.content.pe.R.array.lang_pt_BR, "Translator PT||20160618", false, 2019021000),
	   new LanguageInfo("ro", "Romanian", "Română", false, "Flair Photo Editor", com.satisfied.content.pe.R.array.lang_ro, "Translator RO||20130412", false, 2019072300),
	   new LanguageInfo("ru", "Russian", "Русский", false, "Flair Photo Editor", com.satisfied.content.pe.R.array.lang_ru, "Translator RU||20130525", false, 2018100310),
	   new LanguageInfo("sv", "Swedish", "Svenska", false, "Flair Photo Editor", com.satisfied.content.pe.R.array.lang_sv, "Translator SV||20130714", false, 2018100510),
	   new LanguageInfo("tr", "Turkish", "Türkçe", false, "Flair Photo Editor", com.satisfied.content.pe.R.array.lang_tr, "Translator TR|http://translator-tr.example/|20130912", false, 2019021000),
	   new LanguageInfo("vi", "Vietnamese", "Tiếng Việt", false, "Flair Photo Editor", com.satisfied.content.pe.R.array.lang_vi, "Translator VI||20140505", false, 2018082210),
	   new LanguageInfo("zh_CN", "Simplified Chinese", "简体中文", false, "照片编辑器", com.satisfied.content.pe.R.array.lang_zh_CN, "Translator ZH|https://translator-zh.example|20130323", false, 2019062000),
	   new LanguageInfo("zh_TW", "Traditional Chinese", "繁體中文", false, "Flair Photo Editor", com.satisfied.content.pe.R.array.lang_zh_TW, "Translator TW||20130202", true, 2013121600),
   };

   public static List<LanguageInfo> getSortedLanguages() {
	   // Arrays.asList returns a fixed-size view backed by the array, so the sort below writes
	   // through to languages and every caller gets a view of that one array; add or remove on it
	   // throws UnsupportedOperationException.
	   List<LanguageInfo> list = Arrays.asList(languages);
	   Collections.sort(list, new LanguageComparator());
	   return list;
   }

   /**
    * Linear scan with exact, case-sensitive equals, so "pt-BR" or "pt_br" will not match "pt_BR";
    * a null or unknown code yields null.
    */
   public static LanguageInfo findLanguage(String languageCode) {
	   if (languageCode == null)
		   return null;

	   for (LanguageInfo info : languages) {
		   if (info.code.equals(languageCode))
			   return info;
	   }

	   return null;
   }

	/**
	 * Maps a CLDR plural keyword to the one-character tag used in the "|x=" encoding, the inverse
	 * of the tag checks in toStringResourceLines; null or unknown keywords yield null.
	 */
	public static String getPluralKeyword(String code) {
		if ("zero".equals(code))
			return "0";
		if ("one".equals(code))
			return "1";
		if ("two".equals(code))
			return "2";
		if ("few".equals(code))
			return "f";
		if ("many".equals(code))
			return "m";
		if ("other".equals(code))
			return "o";
		return null;
   }

   public static String getAppName(String languageCode) {
	   LanguageInfo info = findLanguage(languageCode);
	   // A null or unknown code falls back to the same default name the "en" entry carries.
	   return info != null? info.appName : "Flair Photo Editor";
   }

   // a value starting with '|' holds plural forms as "|0=..|1=..|2=..|f=..|m=..|o=.."
   public static String toStringResourceLines(String key, String value) {
		// Example: key "n", value "|1=one|o=%d items" splits into "", "1=one" and "o=%d items",
		// giving "n:one=one\r\nn:other=%d items\r\n".
		if (value.length() > 0 && value.charAt(0) == '|') {
			String s = "";
			String[] tokens = value.split("\\|");
			if (tokens != null && tokens.length > 0) {
				for (String token : tokens) {
					// Skips the empty token before the leading '|' and any token without a tag
					// followed by '='.
					if (token.length() < 2 || token.charAt(1) != '=')
						continue;

					char tag = token.charAt(0);
					// Newlines become a literal backslash-n so each form stays on one line; every
					// line ends with CRLF.
					String val = token.substring(2).replace("\n", "\\n") + "\r\n";

					// A tag outside 0, 1, 2, f, m and o matches no branch and that form is
					// dropped.
					if (tag == '0')
						s += key + ":zero=" + val;
					else if (tag == '1')
						s += key + ":one=" + val;
					else if (tag == '2')
						s += key + ":two=" + val;
					else if (tag == 'f')
						s += key + ":few=" + val;
					else if (tag == 'm')
						s += key + ":many=" + val;
					else if (tag == 'o')
						s += key + ":other=" + val;
				}
			}
			return s;
		}

	   // Plain value: key "t", value "a\nb" gives "t=a\nb" with the newline escaped, then CRLF.
	   StringBuilder sb = new StringBuilder();
	   sb.append(key);
	   sb.append("=");
	   sb.append(value.replace("\n", "\\n"));
	   sb.append("\r\n");
	   return sb.toString();
   }

   // n: 0 zero, 1 one, 2 two, 3 few, 4 many, 5 other; falls back to "other" when the form is missing
   private static String findPluralValue(String value, int n) {
	   String key;
	   if (n == 0)
		   key = "|0=";
	   else if (n == 1)
		   key = "|1=";
	   else if (n == 2)
		   key = "|2=";
	   else if (n == 3)
		   key = "|f=";
	   else if (n == 4)
		   key = "|m=";
	   else if (n == 5)
		   key = "|o=";
	   else {
		   key = "|o=";
		   n = 5;
	   }

	   // Takes the first occurrence of the tag; the form runs up to the next '|' or the end.
	   // Example: "|1=one|o=many" with n=1 gives "one".
	   int idx = value.indexOf(key);
	   if (idx >= 0) {
		   idx += key.length();
		   int slash = value.indexOf('|', idx);
		   return slash > 0? value.substring(idx, slash) : value.substring(idx);
	   }
	   // A missing form falls back to "other": "|1=one|o=many" with n=3 finds no "|f=" and returns
	   // "many".
	   if (n != 5) {
		   key = "|o=";
		   idx = value.indexOf(key);
		   if (idx >= 0) {
			   idx += key.length();
			   int slash = value.indexOf('|', idx);
			   return slash > 0? value.substring(idx, slash) : value.substring(idx);
		   }
	   }
	   // Neither the requested form nor "other" exists, so the result is empty.
	   return "";
   }

	public static String getPluralString(String languageCode, String value, long n) {
		if (value == null || value.isEmpty())
			return "";

		// A null code uses the "en" rules, which go to the default branch.
		String code = languageCode == null? "en" : languageCode;

		// plural form index for the language's plural rules
		int formIndex = switch (code) {
			// Example: n=105 has n%100=5, giving few (3); n=111 has 11, giving many (4); n=100 has
			// 0, giving other (5).
			case "ar" -> n == 0? 0 : ((n == 1)? 1 : ((n == 2)? 2 : (((n % 100) >= 11)? 4 : (((n % 100) >= 3)? 3 : 5))));
			case "bn" -> (n == 0 || n == 1) ? 1 : 5;
			// Example: n=3 gives few (3); n=5 or n=0 gives other.
			case "cs" -> n == 1? 1 : ((n >= 2 && n <= 4)? 3 : 5);
			case "fa" -> (n == 0 || n == 1) ? 1 : 5;
			case "fr" -> (n == 0 || n == 1) ? 1 : 5;
			// Example: n=20 is above 10 and divisible by 10, giving many (4); n=15 gives other.
			case "he" -> n == 1? 1 : (((n == 2) ? 2 : ((n > 10 && n % 10 == 0)? 4 : 5)));
			case "hi" -> (n == 0 || n == 1) ? 1 : 5;
			// These languages get no count-based split; every count maps to "other".
			case "id", "ja", "ko", "ms", "vi", "zh_CN", "zh_TW" -> 5;
			// Example: n=22 has last digit 2 and n%100=22, giving few (3); n=12 has n%100=12,
			// giving many (4); n=5 gives many.
			case "pl" -> n == 1? 1 : (((n % 10 >= 2 && n % 10 <= 4) && ((n % 100 < 12 || n % 100 > 14))) ? 3 : 4);
			case "pt_BR" -> (n == 0 || n == 1) ? 1 : 5;
			// Example: n=21 has last digit 1 and n%100=21, giving one; n=11 is excluded and ends
			// as many (4); n=23 gives few (3).
			case "ru" -> n % 10 == 1 && n % 100 != 11? 1 : (((n % 10 >= 2 && n % 10 <= 4) && (n % 100 < 12 || n % 100 > 14))? 3 : 4);
			// Example: n=0 gives few (3); n=101 has n%100=1, giving few; n=120 has 20, giving
			// other.
			case "ro" -> n == 0? 3 : (n == 1? 1 : ((n % 100 >= 1 && n % 100 <= 19)? 3 : 5));
			// Every code not listed, including "en" and "es_US", gets one for 1 and other
			// otherwise.
			default -> n == 1? 1 : 5;
		};

		return findPluralValue(value, formIndex);
	}

}
