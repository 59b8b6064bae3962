/*
 * Wraps one SharedPreferences file behind a singleton, and getInstance returns null until init has
 * run. Plain values are stored as strings and parsed on read. Lists are JSON arrays of strings
 * under "List." keys. Presets are JSON arrays of {id, name, values} objects under "Presets." plus
 * the category. Adding a preset takes an id from a counter that all categories share. Update and
 * remove reread the whole category, match the entry by id and write the full array back.
 */
package common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Persistent settings: plain values, lists of values and named presets, kept in the app's
 * shared preferences.
 */
public class PresetStore {

	private static PresetStore instance;

	private final SharedPreferences prefs;

	private PresetStore(Context context) {
		prefs = context.getSharedPreferences("PresetStore", Context.MODE_PRIVATE);
	}

	// called once when the app starts
	public static void init(Context context) {
		// Only the first call creates the store; it keeps the application context rather than the
		// context passed in.
		if (instance == null)
			instance = new PresetStore(context.getApplicationContext());
	}

	public static PresetStore getInstance() {
		return instance;
	}

	public String getString(String key, String def) {
		return prefs.getString(key, def);
	}

	public void put(String key, String value) {
		prefs.edit().putString(key, value).apply();
	}

	public boolean getBoolean(String key, boolean def) {
		// Any stored text other than "true" in any letter case reads as false.
		return Boolean.parseBoolean(prefs.getString(key, "" + def));
	}

	public int getInt(String key, int def) {
		try {
			// A stored value that is not an integer, such as "abc", returns def instead of
			// throwing.
			return Integer.parseInt(prefs.getString(key, "" + def));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public static class Entry {
		public String value;

		public Entry(String value) {
			this.value = value;
		}
	}

	public List<Entry> getList(String key) {
		List<Entry> list = new ArrayList<>();
		try {
			// A missing key reads as "[]" and so gives an empty list.
			JSONArray a = new JSONArray(prefs.getString("List." + key, "[]"));
			for (int i = 0; i < a.length(); i++)
				list.add(new Entry(a.getString(i)));
		} catch (JSONException e) {
			// an unreadable list is empty
		}
		return list;
	}

	public int getListSize(String key) {
		return getList(key).size();
	}

	public void setList(String key, List<Entry> list) {
		JSONArray a = new JSONArray();
		for (Entry e : list)
			a.put(e.value);
		// The list is replaced as a whole; apply updates the in-memory preferences at once and
		// writes to disk later.
		prefs.edit().putString("List." + key, a.toString()).apply();
	}

	/**
	 * A named set of values. It remembers the category and id it is stored under, so that an
	 * entry read from the store can be written back or removed.
	 */
	public static class PresetEntry {
		public String name;
		/**
		 * Every value is held as a string; putInt stores the decimal text of the number.
		 */
		private final TreeMap<String, String> values = new TreeMap<>();
		private String category;
		/**
		 * Only getPresets and addPreset set category and id; a hand-built entry keeps a null
		 * category, so updatePreset and removePreset ignore it.
		 */
		private long id;

		public void putAll(Map<String, String> map) {
			values.putAll(map);
		}

		public void putInt(String key, int value) {
			values.put(key, "" + value);
		}

		public void putString(String key, String value) {
			values.put(key, value);
		}

		public boolean contains(String key) {
			return values.containsKey(key);
		}

		public String getString(String key, String def) {
			String v = values.get(key);
			return v != null ? v : def;
		}

		public int getInt(String key, int def) {
			try {
				// A missing key passes null to parseInt, which throws NumberFormatException, so
				// def is returned.
				return Integer.parseInt(values.get(key));
			} catch (NumberFormatException e) {
				return def;
			}
		}

		public float getFloat(String key, float def) {
			try {
				// Float.parseFloat throws NullPointerException on a missing key, which is why both
				// exceptions are caught.
				return Float.parseFloat(values.get(key));
			} catch (NumberFormatException | NullPointerException e) {
				return def;
			}
		}

		public boolean getBoolean(String key, boolean def) {
			String v = values.get(key);
			// Only "1" and "true" read as true; "TRUE" or "yes" read as false.
			return v == null ? def : "1".equals(v) || "true".equals(v);
		}
	}

	// fresh entries, in the order they were added
	public List<PresetEntry> getPresets(String category) {
		List<PresetEntry> list = new ArrayList<>();
		try {
			// A malformed element ends the loop; the entries read before it are still returned.
			JSONArray a = new JSONArray(prefs.getString("Presets." + category, "[]"));
			for (int i = 0; i < a.length(); i++) {
				JSONObject o = a.getJSONObject(i);
				PresetEntry entry = new PresetEntry();
				entry.category = category;
				entry.id = o.getLong("id");
				// JSONObject.put drops a null name, so such an entry reads back with a null name.
				entry.name = o.optString("name", null);
				JSONObject v = o.getJSONObject("values");
				for (Iterator<String> it = v.keys(); it.hasNext();) {
					String k = it.next();
					entry.values.put(k, v.getString(k));
				}
				list.add(entry);
			}
		} catch (JSONException e) {
			// an unreadable category is empty
		}
		return list;
	}

	public void addPreset(String category, PresetEntry entry) {
		entry.category = category;
		// The counter starts at 1 and is shared by every category: the first preset anywhere gets
		// 1 and the next gets 2.
		entry.id = prefs.getLong("Presets.NextId", 1);
		prefs.edit().putLong("Presets.NextId", entry.id + 1).apply();
		// Reads the stored list afresh and appends the new entry last; lists that callers read
		// earlier do not include it.
		List<PresetEntry> list = getPresets(category);
		list.add(entry);
		savePresets(category, list);
	}

	public void updatePreset(PresetEntry entry) {
		replacePreset(entry, entry);
	}

	public void removePreset(PresetEntry entry) {
		replacePreset(entry, null);
	}

	private void replacePreset(PresetEntry entry, PresetEntry replacement) {
		if (entry.category == null)
			return;
		List<PresetEntry> list = getPresets(entry.category);
		for (int i = 0; i < list.size(); i++) {
			// Matching uses the id alone, and only the first match is replaced or removed. If no
			// id matches, the list is written back unchanged.
			if (list.get(i).id == entry.id) {
				if (replacement != null)
					list.set(i, replacement);
				else
					list.remove(i);
				break;
			}
		}
		savePresets(entry.category, list);
	}

	private void savePresets(String category, List<PresetEntry> list) {
		JSONArray a = new JSONArray();
		try {
			for (PresetEntry e : list) {
				JSONObject o = new JSONObject();
				o.put("id", e.id);
				o.put("name", e.name);
				o.put("values", new JSONObject(e.values));
				a.put(o);
			}
		} catch (JSONException e) {
			// After a JSON error nothing is written, so the previously stored category stays as it
			// was.
			return;
		}
		prefs.edit().putString("Presets." + category, a.toString()).apply();
	}
}
