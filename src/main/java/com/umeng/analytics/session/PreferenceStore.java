/*
 * Wraps Android SharedPreferences with typed getters, a fluent editor, and two helpers. One stores
 * a string list as a single separator-joined string, the other stores a byte array as Base64 text.
 * getInstance hands out one shared object whose backing preferences file is reassigned on every
 * call, while getNamedInstance builds a fresh wrapper each time. Writes go through edit(), which
 * wraps a new SharedPreferences.Editor in PrefsEditor. Nothing reaches the store until apply or
 * commit is called on that editor.
 */
package com.umeng.analytics.session;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.List;

public class PreferenceStore {

	private static short[] encoded = {2235, 2211, 2219, 2208, 2217, 2193, 2217, 2219, 2208, 2219, 2236, 2223, 2210, 2193,
			2221, 2209, 2208, 2216, 2215, 2217, 3198, 3193, 3253, 3245, 3237, 3246, 3239, 3231, 3239, 3237, 3246, 3237,
			3250, 3233, 3244, 3231, 3235, 3247, 3246, 3238, 3241, 3239};

	/**
	 * Shared by every getInstance caller. The no-argument constructor leaves prefs null, so
	 * getters on this object throw until getInstance or setPrefs has run.
	 */
	private static final PreferenceStore instance = new PreferenceStore();

	private static String DEFAULT_NAME = decode(22, 42, 3264);
	
	private  SharedPreferences prefs;

	// rebuilds an obfuscated string from the encoded table
	private static String decode(int start, int end, int key) {
		// Output length is end minus start, and character i is encoded[start + i] XORed with key,
		// so decode(20, 22, k) yields exactly two characters. If end exceeds the table length, the
		// loop throws ArrayIndexOutOfBoundsException.
		char[] chars = new char[end - start];
		for (int idx = 0; idx < end - start; idx++) {
			chars[idx] = (char) (encoded[start + idx] ^ key);
		}
		return new String(chars);
	}

	private PreferenceStore() {
	}

	private PreferenceStore(SharedPreferences prefs) {
		this.prefs = prefs;
	}

	/**
	 * Each call re-points the shared instance at the default file, so every holder of the
	 * singleton sees the prefs set by the latest call.
	 */
	public static PreferenceStore getInstance(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(decode(0, 20, 2254),
				Context.MODE_PRIVATE);
		instance.setPrefs(prefs);
		return instance;
	}

	/**
	 * Unlike getInstance, this returns a new wrapper each time and leaves the shared instance
	 * untouched.
	 */
	public static PreferenceStore getNamedInstance(Context context,
			String prefsName) {
		SharedPreferences prefs = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		return new PreferenceStore(prefs);
	}

	public float getFloat(String key, float defaultValue) {
		return prefs.getFloat(key, defaultValue);
	}

	public int getInt(String key, int defaultValue) {
		return prefs.getInt(key, defaultValue);
	}

	public long getLong(String key, long defaultValue) {
		return prefs.getLong(key, defaultValue);
	}

	/**
	 * A new editor is made per call, and changes made through it are invisible to the getters
	 * until its apply or commit runs.
	 */
	public PrefsEditor edit() {
		return new PrefsEditor(prefs.edit());
	}

	public String getString(String key, String defaultValue) {
		return prefs.getString(key, defaultValue);
	}

	public List<String> getStringList(String key) {
		// Returns null when the key is absent. Otherwise the value is split on a two-character
		// separator; String.split treats it as a regular expression and drops trailing empty
		// pieces. A value without the separator, including an empty string, comes back as a
		// one-element list. Arrays.asList results are fixed-size, so callers cannot add or remove
		// entries.
		String prefvalue = prefs.getString(key, null);
		if(prefvalue != null){
			String splitSign = decode(20, 22, 3187);
			if(prefvalue.contains(splitSign)){
				return Arrays.asList(prefvalue.split(splitSign));
			}else{
				return Arrays.asList(prefvalue);
			}
		}
		return null;
	}
	
	public void setPrefs(SharedPreferences prefs) {
		this.prefs = prefs;
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return prefs.getBoolean(key, defaultValue);
	}
	
	public byte[] getBytes(String key){
		// Returns null for a missing key; otherwise the stored text is passed to
		// Base64Util.decode, mirroring the Base64Util.encode call in putBytes.
		String value = prefs.getString(key, null);
		if(value != null){
			return  Base64Util.decode(value);
		}
		return null;
	}

	public boolean contains(String key) {
		return prefs.contains(key);
	}

	public static class PrefsEditor {
		private static short[] encoded = {4996, 4995};
		private SharedPreferences.Editor editor;

		// rebuilds an obfuscated string from the encoded table
		private static String decode(int start, int end, int key) {
			char[] chars = new char[end - start];
			for (int idx = 0; idx < end - start; idx++) {
				chars[idx] = (char) (encoded[start + idx] ^ key);
			}
			return new String(chars);
		}

		public PrefsEditor(SharedPreferences.Editor editor) {
			this.editor = editor;
		}

		/**
		 * Exposes the raw Editor so code outside the wrapper, such as CommitTask, can act on it
		 * directly.
		 */
		public static SharedPreferences.Editor unwrap(PrefsEditor pe) {
			return pe.editor;
		}

		public PrefsEditor clear() {
			editor.clear();
			return this;
		}

		public PrefsEditor remove(String key) {
			editor.remove(key);
			return this;
		}

		public PrefsEditor putFloat(String key, float value) {
			editor.putFloat(key, value);
			return this;
		}

		public PrefsEditor putInt(String key, int value) {
			editor.putInt(key, value);
			return this;
		}

		public PrefsEditor putLong(String key, long value) {
			editor.putLong(key, value);
			return this;
		}

		public PrefsEditor putString(String key, String value) {
			editor.putString(key, value);
			return this;
		}

		public PrefsEditor putStringList(String key, List<String> valueList) {
			// Appends a two-character separator after every entry, then deletes the final two
			// characters. For ["a", "b"] the builder holds a+sep+b+sep and ends as a+sep+b. An
			// empty list stores an empty string, and a null list throws NullPointerException in
			// the loop.
			StringBuilder sb = new StringBuilder();
			
			for(String line: valueList){
				sb.append(line);
				sb.append(decode(0, 2, 5001));
			}
			
			int len = sb.length();
			
			if(len > 0){
				sb.delete(len - 2, len);
			}
			editor.putString(key, sb.toString());
			return this;
		}
		
		public PrefsEditor putBoolean(String key, boolean value) {
			editor.putBoolean(key, value);
			return this;
		}

		public PrefsEditor putBytes(String key, byte[] value){
			String data = Base64Util.encode(value);
			editor.putString(key, data);
			return this;
		}
		
		public void apply() {
			// apply updates the in-memory map at once and writes to disk in the background with no
			// result. commit writes synchronously and reports success.
			editor.apply();
		}

		public boolean commit() {
			return editor.commit();
		}

		/**
		 * A SafeRunnable that commits the given editor.
		 */
		static class CommitTask extends com.umeng.analytics.SafeRunnable {

			public final PreferenceStore.PrefsEditor editor;

			public CommitTask(PreferenceStore.PrefsEditor prefsEditor) {
				this.editor = prefsEditor;
			}

			@Override
			public void safeRun() {
				// Commits synchronously on whichever thread runs the task and discards the boolean
				// result.
				PreferenceStore.PrefsEditor.unwrap(editor).commit();
			}

		}
	}

}
