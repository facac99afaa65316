/*
 * Runs a play-settings screen of six rows: window, type, decode, playratio, jump and fasttime.
 * Each row cycles through a string-array resource, using its arrow buttons or D-pad left/right.
 * onCreate runs the environment checks, then initAll binds the views and listeners, and
 * loadSettings reads the stored indices from Hawk to set each row's starting text. While the
 * screen is open, the only per-row state is the text in each row's TextView; the listeners move
 * that text through its array by looking up its index. On a back key-up, saveSettings turns the
 * shown texts back into ints and writes them to Hawk before the activity finishes.
 */
package com.garmerio.video.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.umeng.analytics.MobclickAgent;
import com.youzitv.yyds.R;

import guard.AppGuard;
import guard.EnvironmentChecker;

public class SettingPlayActivity extends BaseActivity {
	/**
	 * Character data for the Hawk keys and the analytics page names. decode picks a slice by start
	 * and end index, so changing any entry changes every string built from the range that covers
	 * it.
	 */
	private static short[] encodedStrings = { 10645, 10633, 10628, 10652, 10682, 10642, 10636, 10635, 10625, 10634, 10642, 6065, 6061, 6048, 6072, 6046, 6069, 6072, 6065, 6052, 11378, 11377, 11376, 11332, 11384, 11380, 11391, 11390, 11384, 448, 476, 465, 457, 495, 451, 467, 465, 476, 469, 3174, 3194, 3191, 3183, 3145, 3184, 3191, 3173, 3170, 3170, 3199, 3195, 3187, 966, 986, 983, 975, 1001, 964, 979, 984, 978, 979, 964, -9962, -9952, -9935, -9935, -9940, -9941, -9950, -9963, -9943, -9948, -9924, -9980, -9946, -9935, -9940, -9933, -9940, -9935, -9924, -17131, -17117, -17102, -17102, -17105, -17112, -17119, -17130, -17110, -17113, -17089, -17145, -17115, -17102, -17105, -17104, -17105, -17102, -17089, 31883, -18411, 1556, 1544, 1541, 1565, 1595, 1555, 1549, 1546, 1536, 1547, 1555, 30019, 32153, 32085, 23509, 5774, 5778, 5791, 5767, 5793, 5770, 5767, 5774, 5787, 11748, 11751, 11750, 31784, 17813, 5983, 5954, 5973, 18079, 32546, -26872, -28421, 20658, 26895, -28530, -27134, 26592, 12107, 12104, 12105, 12157, 12097, 12109, 12102, 12103, 12097, -25191, -30491, 3917, 3921, 3932, 3908, 3938, 3918, 3934, 3932, 3921, 3928, 5676, 5675, 5671, 5668, 1685, 1691, 1682, 21086, 23408, 19962, 18350, -27558, 20209, 1405, 1402, 1384, 1391, 1348, 1391, 1394, 1398, 1406, 4279, 4267, 4262, 4286, 4248, 4257, 4262, 4276, 4275, 4275, 4270, 4266, 4258, 242, 195, 222, 210, 211, 212, 195, 3120, 3116, 3105, 3129, 3103, 3122, 3109, 3118, 3108, 3109, 3122 };

	// XOR-decodes the slice [offset, len) of encodedStrings with the given key.
	private static String decode(int offset, int len, int key) {
		// The second argument is an exclusive end index, not a length. decode(0, 11, k) builds an
		// 11-char string from entries 0 through 10, and decode(82, 101, k) builds a 19-char
		// string.
		char[] arr = new char[len - offset];
		for (int i = 0; i < len - offset; i++) {
			// The (char) cast keeps only the low 16 bits of the XOR, so sign extension of negative
			// shorts or negative keys does not change the resulting character.
			arr[i] = (char) (encodedStrings[offset + i] ^ key);
		}
		return new String(arr);
	}

	/**
	 * Shown value of the window row. This text, not a stored index, is what the arrow and key
	 * listeners step through and what saveSettings reads back.
	 */
	public TextView windowText;
	
	/**
	 * Choices for the window row, filled from a string-array resource in loadSettings. The field
	 * is null until then, so the listeners and saveSettings rely on loadSettings having run first.
	 */
	public String[] windowValues;
	
	/**
	 * Clicking this button steps the window value back by one. The row's key listener also swaps
	 * its image while D-pad left is held.
	 */
	public ImageButton windowLeftArrow;
	
	public ImageButton windowRightArrow; 
	
	/**
	 * Shown value of the type row. saveSettings compares it against entries 3, 0, 1 and 2 of
	 * typeValues.
	 */
	public TextView typeText;
	
	/**
	 * Choices for the type row. saveSettings reads index 3 directly, so this array needs at least
	 * four entries whenever that check is reached.
	 */
	public String[] typeValues;
	
	public ImageButton typeLeftArrow;

	public ImageButton typeRightArrow;
	
	/**
	 * Shown value of the decode row. saveSettings stores it as 0 for the first entry and 1 for
	 * anything else.
	 */
	public TextView decodeText;
	
	public String[] decodeValues;
	
	public ImageButton decodeLeftArrow;

	public ImageButton decodeRightArrow;
	
	public TextView playratioText;
	
	/**
	 * Choices for the playratio row. saveSettings can test up to index 5, depending on which entry
	 * is shown.
	 */
	public String[] playratioValues;
	
	public ImageButton playratioLeftArrow;

	public ImageButton playratioRightArrow;
	
	public TextView jumpText;
	
	/**
	 * Choices for the jump row, stored as 0 or 1 by saveSettings.
	 */
	public String[] jumpValues;
	
	public ImageButton jumpLeftArrow;

	public ImageButton jumpRightArrow;
	
	public TextView fasttimeText;
	
	/**
	 * Choices for the fasttime row. saveSettings maps entries 0 to 4 to a step of 10, 20, 30, 50
	 * or 60 seconds.
	 */
	public String[] fasttimeValues;
	
	public ImageButton fasttimeLeftArrow;

	public ImageButton fasttimeRightArrow;
	
	public String[] definitionValues; 
	
	/**
	 * Row containers. Each gets a key listener in setListeners that reacts to D-pad left/right
	 * while the row has focus.
	 */
	public RelativeLayout windowLayout;

	public RelativeLayout typeLayout;

	public RelativeLayout decodeLayout;
	
	public RelativeLayout playratioLayout;

	public RelativeLayout jumpLayout;
	
	public RelativeLayout fasttimeLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before findViewById runs in initViews; otherwise every
		// lookup returns null.
		setContentView(R.layout.layout_setting_play);
		// Kill the process when the integrity or environment checks fail.
		if (AppGuard.isCompromised(SettingPlayActivity.this)){
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		// Reached only if the first check did not end the process. Any one of these four
		// detections also kills it, so views are set up only on the else branch.
		if (EnvironmentChecker.detectsDebugging() || EnvironmentChecker.detectsEmulator() || EnvironmentChecker.detectsRoot() || EnvironmentChecker.detectsHook()) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}else{
			AppGuard.verify(this);
			findViewById(R.id.setting_play).setBackgroundResource(R.drawable.video_details_bg);
			// initAll must run before loadSettings, because loadSettings calls setText on the
			// TextViews that initViews looks up.
			initAll();
			loadSettings();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts page tracking under a 19-char name built from entries 82 to 100. onPause ends
		// tracking with a name built from entries 63 to 81.
		MobclickAgent.onPageStart(decode(82, 101, -17082));
		MobclickAgent.onResume(this);
		// The same checks as onCreate run on every resume, so a process that passed at launch is
		// checked again each time the screen returns to the foreground.
		if (AppGuard.isCompromised(SettingPlayActivity.this)){
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		if (EnvironmentChecker.detectsDebugging() || EnvironmentChecker.detectsEmulator() || EnvironmentChecker.detectsRoot() || EnvironmentChecker.detectsHook()) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}else{
			AppGuard.verify(this);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(decode(63, 82, -9915));
		MobclickAgent.onPause(this);
		// The checks run once more on every pause.
		if (AppGuard.isCompromised(SettingPlayActivity.this)){
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		if (EnvironmentChecker.detectsDebugging() || EnvironmentChecker.detectsEmulator() || EnvironmentChecker.detectsRoot() || EnvironmentChecker.detectsHook()) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}else{
			AppGuard.verify(this);
		}
	}


	/**
	 * Binds each row's layout, value TextView and two arrow buttons to fields. setListeners and
	 * loadSettings both use these fields, so this method has to run before either of them.
	 */
	public void initViews() {
		AppGuard.verify(this);
		decodeLayout = (RelativeLayout) findViewById(R.id.play_setting_content_decode);
		playratioLayout = (RelativeLayout) findViewById(R.id.play_setting_content_playratio);
		jumpLayout = (RelativeLayout) findViewById(R.id.play_setting_content_jump);
		typeLayout = (RelativeLayout) findViewById(R.id.play_setting_content_type);
		windowLayout = (RelativeLayout) findViewById(R.id.play_setting_content_window);
		fasttimeLayout = (RelativeLayout) findViewById(R.id.play_setting_content_fasttime);
		
		decodeText = (TextView) findViewById(R.id.play_setting_content_decode_text);
		jumpText = (TextView) findViewById(R.id.play_setting_content_jump_text);
		fasttimeText = (TextView) findViewById(R.id.play_setting_content_fasttime_text);
		playratioText = (TextView) findViewById(R.id.play_setting_content_playratio_text);
		typeText = (TextView) findViewById(R.id.play_setting_content_type_text);
		windowText = (TextView) findViewById(R.id.play_setting_content_window_text);

		decodeLeftArrow = (ImageButton) findViewById(R.id.play_setting_content_decode_left_arrows);
		decodeRightArrow = (ImageButton) findViewById(R.id.play_setting_content_decode_right_arrows);
		playratioLeftArrow = (ImageButton) findViewById(R.id.play_setting_content_playratio_left_arrows);
		playratioRightArrow = (ImageButton) findViewById(R.id.play_setting_content_playratio_right_arrows);
		jumpLeftArrow = (ImageButton) findViewById(R.id.play_setting_content_jump_left_arrows);
		jumpRightArrow = (ImageButton) findViewById(R.id.play_setting_content_jump_right_arrows);
		fasttimeLeftArrow = (ImageButton) findViewById(R.id.play_setting_content_fasttime_left_arrows);
		fasttimeRightArrow = (ImageButton) findViewById(R.id.play_setting_content_fasttime_right_arrows);
		typeLeftArrow = (ImageButton) findViewById(R.id.play_setting_content_type_left_arrows);
		typeRightArrow = (ImageButton) findViewById(R.id.play_setting_content_type_right_arrows);
		windowLeftArrow = (ImageButton) findViewById(R.id.play_setting_content_window_left_arrows);
		windowRightArrow = (ImageButton) findViewById(R.id.play_setting_content_window_right_arrows);
	}

	/**
	 * Loads the six value arrays, reads one stored index per row from Hawk, and shows that entry.
	 * A stored index outside its array's range throws ArrayIndexOutOfBoundsException here.
	 */
	public final void loadSettings() {
		AppGuard.verify(this);
		// The arrays must be loaded before the index lookups below. The listeners attached earlier
		// search these arrays, so they depend on this method too.
		windowValues = getResources().getStringArray(R.array.play_setting_window);
		typeValues = getResources().getStringArray(R.array.play_setting_type);

		decodeValues = getResources().getStringArray(R.array.play_setting_decode);
		playratioValues = getResources().getStringArray(R.array.play_setting_playratio);
		definitionValues = getResources().getStringArray(R.array.play_setting_definition);
		jumpValues = getResources().getStringArray(R.array.play_setting_jump);
		fasttimeValues = getResources().getStringArray(R.array.play_setting_fasttime);
		
		// The keys are 11, 9, 9, 10, 13 and 11 chars long, built from consecutive slices of the
		// table. The default 0 selects each array's first entry when nothing has been stored yet.
		int windowPosition = Hawk.get(decode(0, 11, 10725), 0);
		int typePosition = Hawk.get(decode(11, 20, 6081), 0);
		int decodePosition = Hawk.get(decode(20, 29, 11291), 0);
		int playratioPosition = Hawk.get(decode(29, 39, 432), 0);
		int fasttime = Hawk.get(decode(39, 52, 3094), 0);
		int jump = Hawk.get(decode(52, 63, 950), 0);
		
		// Each shown string is an exact array element, so the listeners' equals search finds its
		// index on the first key or click.
		windowText.setText(windowValues[windowPosition]);
		typeText.setText(typeValues[typePosition]);
		decodeText.setText(decodeValues[decodePosition]);
		playratioText.setText(playratioValues[playratioPosition]);
		jumpText.setText(jumpValues[jump]);
		fasttimeText.setText(fasttimeValues[fasttime]);
	}
	
	/**
	 * A back key-up saves the shown values to Hawk, finishes the activity, and returns true to
	 * consume the event. Any other key goes to super, and the method returns false.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK  && event.getAction() == KeyEvent.ACTION_UP) {
			saveSettings();
			finish();
			return true;
		} else {
			super.onKeyUp(keyCode, event);
			return false;
		}
	}

	/**
	 * This path does not call saveSettings, unlike the back key-up in onKeyUp, so row changes are
	 * not written when it runs.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * initViews fills the view fields that setListeners attaches listeners to. Reversing the two
	 * calls would throw a NullPointerException.
	 */
	public void initAll() {
		initHook();
		initViews();
		setListeners();
	}

	public void initHook() {

	}
	
	/**
	 * Passes straight to Hawk.put. The ints from saveSettings are autoboxed to Integer, and
	 * loadSettings and getFasttimeSeconds read them back with int defaults.
	 */
	public final void saveValue(String key, Object value) {
		Hawk.put(key, value);
	}
	
	/**
	 * Maps each row's displayed text to an int and stores it: the index of the text in the row's
	 * string array, the same index loadSettings shows.
	 */
	public final void saveSettings() {
		AppGuard.verify(this);
		// One variable is reused for every row; each branch assigns it just before writing, so no
		// row's value carries into the next.
		int value;
		// Only entry 1 is tested. Showing entry 1 stores 1, and every other entry stores 0,
		// including index 2 or higher if the array has them.
		if (windowValues[1].equals((String)windowText.getText())){
			value = 1;
			saveValue(decode(103, 114, 1636), value);
		}else{
			value = 0;
			saveValue(decode(103, 114, 1636), value);
		}
		// Tests run in the order 3, 0, 1, 2, and the first match wins. If the text matches none of
		// them, nothing is written and the previously stored value stays.
		if (typeValues[3].equals((String)typeText.getText())){
			value = 3;
			saveValue(decode(118, 127, 5886), value);
		}else if (typeValues[0].equals((String)typeText.getText())){
			value = 0;
			saveValue(decode(118, 127, 5886), value);
		}else if (typeValues[1].equals((String)typeText.getText())){
			value = 1;
			saveValue(decode(118, 127, 5886), value);
		}else if (typeValues[2].equals((String)typeText.getText())){
			value = 2;
			saveValue(decode(118, 127, 5886), value);
		}
		// Two-way mapping: entry 0 stores 0, and any other text stores 1.
		if (decodeValues[0].equals((String)decodeText.getText())){
			value = 0;
			saveValue(decode(144, 153, 12066), value);
		}else {
			value = 1;
			saveValue(decode(144, 153, 12066), value);
		}

		// Entries 0 to 5 are matched in order. Reaching the test for entry i requires the array to
		// have more than i entries, and text past entry 5 leaves the stored value unchanged.
		if (playratioValues[0].equals((String)playratioText.getText())){
			value = 0;
			saveValue(decode(155, 165, 3901), value);
		}else if (playratioValues[1].equals((String)playratioText.getText())){
			value = 1;
			saveValue(decode(155, 165, 3901), value);
		}else if (playratioValues[2].equals((String)playratioText.getText())){
			value = 2;
			saveValue(decode(155, 165, 3901), value);
		}else if (playratioValues[3].equals((String)playratioText.getText())){
			value = 3;
			saveValue(decode(155, 165, 3901), value);
		}else if (playratioValues[4].equals((String)playratioText.getText())){
			value = 4;
			saveValue(decode(155, 165, 3901), value);
		}else if (playratioValues[5].equals((String)playratioText.getText())){
			value = 5;
			saveValue(decode(155, 165, 3901), value);
		}

		// Each match writes two values: the index under a 13-char key and a step in seconds under
		// a 9-char key. For example, if entry 3 is shown, 3 is stored as the index and 50 as the
		// seconds that getFasttimeSeconds returns.
		if (fasttimeValues[0].equals((String)fasttimeText.getText())){
			saveValue(decode(187, 200, 4295), 0);
			value = 10;
			saveValue(decode(178, 187, 1307), value);
		}else if (fasttimeValues[1].equals((String)fasttimeText.getText())){
			saveValue(decode(187, 200, 4295), 1);
			value = 20;
			saveValue(decode(178, 187, 1307), value);
		}else if (fasttimeValues[2].equals((String)fasttimeText.getText())){
			saveValue(decode(187, 200, 4295), 2);
			value = 30;
			saveValue(decode(178, 187, 1307), value);
		}else if (fasttimeValues[3].equals((String)fasttimeText.getText())){
			saveValue(decode(187, 200, 4295), 3);
			value = 50;
			saveValue(decode(178, 187, 1307), value);
		}else if (fasttimeValues[4].equals((String)fasttimeText.getText())){
			saveValue(decode(187, 200, 4295), 4);
			value = 60;
			saveValue(decode(178, 187, 1307), value);
		}

		// Like the decode row, this is two-way: entry 0 stores 0, and anything else stores 1.
		if (jumpValues[0].equals((String)jumpText.getText())){
			value = 0;
			saveValue(decode(207, 218, 3136), value);
		}else {
			value = 1;
			saveValue(decode(207, 218, 3136), value);
		}
	}
	
	/**
	 * Fast-forward step in seconds as saveSettings stores it (10, the first entry's, if never saved). The player's
	 * controller reads it here, under the key this screen writes.
	 */
	public static int getFasttimeSeconds() {
		// Uses the same slice (entries 178 to 186) and the same key value as the seconds write in
		// saveSettings. Changing only one of the two calls would make this always return the
		// default 10.
		return Hawk.get(decode(178, 187, 1307), 10);
	}

	/**
	 * Gives each of the six rows two click listeners on its arrows and one key listener on its
	 * layout. All of them derive the current index from the shown text, so they share no index
	 * field and cannot get out of step with each other.
	 */
	public void setListeners() {
		AppGuard.verify(this);
		windowLeftArrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Linear search for the shown text. If the text matches no entry or is null,
				// position stays 0 and left jumps to the last entry. With four entries, left moves
				// index 0 to index 3 and index 2 to index 1.
				final String value = (String) windowText.getText();
				int position = 0;
				for (int i = 0; i < windowValues.length; i++) {
					if ((value != null) && value.equals(windowValues[i])) {
						position = i;
					}
				}
				windowText.setText(position == 0 ? windowValues[windowValues.length - 1] : windowValues[position - 1]);
			}
		});
		
		windowRightArrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Right wraps the other way: at the last index it shows entry 0, otherwise it
				// shows position + 1. Unmatched text counts as index 0, so it moves to entry 1.
				final String value = (String) windowText.getText();
				int position = 0;
				for (int i = 0; i < windowValues.length; i++) {
					if ((value != null) && value.equals(windowValues[i])) {
						position = i;
					}
				}
				windowText.setText(position == windowValues.length - 1 ? windowValues[0] : windowValues[position + 1]);
			}
		});
		
		// Same search-and-wrap as the window arrows, applied to typeValues and typeText.
		typeLeftArrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String value = (String) typeText.getText();
				int position = 0;
				for (int i = 0; i < typeValues.length; i++) {
					if ((value != null) && value.equals(typeValues[i])) {
						position = i;
					}
				}
				typeText.setText(position == 0 ? typeValues[typeValues.length - 1] : typeValues[position - 1]);
			}
		});
		
		typeRightArrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String value = (String) typeText.getText();
				int position = 0;
				for (int i = 0; i < typeValues.length; i++) {
					if ((value != null) && value.equals(typeValues[i])) {
						position = i;
					}
				}
				typeText.setText(position == typeValues.length - 1 ? typeValues[0] : typeValues[position + 1]);
			}
		});
		
		
		// Same pattern for the decode row. With a two-entry array, left and right both just toggle
		// between the entries.
		decodeLeftArrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String value = (String) decodeText.getText();
				int position = 0;
				for (int i = 0; i < decodeValues.length; i++) {
					if ((value != null) && value.equals(decodeValues[i])) {
						position = i;
					}
				}
				decodeText.setText(position == 0 ? decodeValues[decodeValues.length - 1] : decodeValues[position - 1]);
			}
		});
		
		decodeRightArrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String value = (String) decodeText.getText();
				int position = 0;
				for (int i = 0; i < decodeValues.length; i++) {
					if ((value != null) && value.equals(decodeValues[i])) {
						position = i;
					}
				}
				decodeText.setText(position == decodeValues.length - 1 ? decodeValues[0] : decodeValues[position + 1]);
			}
		});
		
		// Same pattern for playratio. These clicks change only the text; nothing is stored until
		// saveSettings runs on back.
		playratioLeftArrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String value = (String) playratioText.getText();
				int position = 0;
				for (int i = 0; i < playratioValues.length; i++) {
					if ((value != null) && value.equals(playratioValues[i])) {
						position = i;
					}
				}
				playratioText.setText(position == 0 ? playratioValues[playratioValues.length - 1] : playratioValues[position - 1]);
			}
		});
		
		playratioRightArrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String value = (String) playratioText.getText();
				int position = 0;
				for (int i = 0; i < playratioValues.length; i++) {
					if ((value != null) && value.equals(playratioValues[i])) {
						position = i;
					}
				}
				playratioText.setText(position == playratioValues.length - 1 ? playratioValues[0] : playratioValues[position + 1]);
			}
		});
		
		// Same pattern for fasttime. The seconds value is derived only at save time, from
		// whichever entry is shown.
		fasttimeLeftArrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String value = (String) fasttimeText.getText();
				int position = 0;
				for (int i = 0; i < fasttimeValues.length; i++) {
					if ((value != null) && value.equals(fasttimeValues[i])) {
						position = i;
					}
				}
				fasttimeText.setText(position == 0 ? fasttimeValues[fasttimeValues.length - 1] : fasttimeValues[position - 1]);
			}
		});
		
		fasttimeRightArrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String value = (String) fasttimeText.getText();
				int position = 0;
				for (int i = 0; i < fasttimeValues.length; i++) {
					if ((value != null) && value.equals(fasttimeValues[i])) {
						position = i;
					}
				}
				fasttimeText.setText(position == fasttimeValues.length - 1 ? fasttimeValues[0] : fasttimeValues[position + 1]);
			}
		});
		
		// Same pattern for the jump row.
		jumpLeftArrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String value = (String) jumpText.getText();
				int position = 0;
				for (int i = 0; i < jumpValues.length; i++) {
					if ((value != null) && value.equals(jumpValues[i])) {
						position = i;
					}
				}
				jumpText.setText(position == 0 ? jumpValues[jumpValues.length - 1] : jumpValues[position - 1]);
			}
		});
		
		jumpRightArrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String value = (String) jumpText.getText();
				int position = 0;
				for (int i = 0; i < jumpValues.length; i++) {
					if ((value != null) && value.equals(jumpValues[i])) {
						position = i;
					}
				}
				jumpText.setText(position == jumpValues.length - 1 ? jumpValues[0] : jumpValues[position + 1]);
			}
		});
		
		// On ACTION_DOWN, D-pad left/right steps the value and shows the pressed arrow image; on
		// ACTION_UP the normal image comes back. A held key that repeats ACTION_DOWN steps once
		// per event. Returning false leaves the event unconsumed, so other handlers still receive
		// it.
		windowLayout.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// The text is read once, before the switch, so both branches search the value that
				// was shown when the event arrived.
				final String value = (String) windowText.getText();
				int position = 0;
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_DPAD_LEFT:
						for (int i = 0; i < windowValues.length; i++) {
							if ((value != null) && value.equals(windowValues[i])) {
								position = i;
							}
						}
						windowText.setText(position == 0 ? windowValues[windowValues.length - 1] : windowValues[position - 1]);
						// The arrow is reached through the static getter with the outer instance;
						// it returns the same field the click listeners are attached to.
						getWindowLeftArrow(SettingPlayActivity.this).setImageResource(R.drawable.select_left_arrows_f);
						break;
					case KeyEvent.KEYCODE_DPAD_RIGHT:
						for (int i = 0; i < windowValues.length; i++) {
							if ((value != null) && value.equals(windowValues[i])) {
								position = i;
							}
						}
						windowText.setText(position == windowValues.length - 1 ? windowValues[0] : windowValues[position + 1]);
						getWindowRightArrow(SettingPlayActivity.this).setImageResource(R.drawable.select_right_arrows_f);
						break;
					default:
						break;
					}
				} else if (event.getAction() == KeyEvent.ACTION_UP) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_DPAD_LEFT:
						// Only the image is swapped on key-up, because the value already changed
						// on key-down.
						getWindowLeftArrow(SettingPlayActivity.this).setImageResource(R.drawable.select_left_arrows_n);
						break;
					case KeyEvent.KEYCODE_DPAD_RIGHT:
						getWindowRightArrow(SettingPlayActivity.this).setImageResource(R.drawable.select_right_arrows_n);
						break;
					default:
						break;
					}
				}
				return false;
			}
		});
		
		// Same key handling as the window row, using typeValues, typeText and the type arrows.
		typeLayout.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				final String value = (String) typeText.getText();
				int position = 0;
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_DPAD_LEFT:
						for (int i = 0; i < typeValues.length; i++) {
							if ((value != null) && value.equals(typeValues[i])) {
								position = i;
							}
						}
						typeText.setText(position == 0 ? typeValues[typeValues.length - 1] : typeValues[position - 1]);
						getTypeLeftArrow(SettingPlayActivity.this).setImageResource(R.drawable.select_left_arrows_f);
						break;
					case KeyEvent.KEYCODE_DPAD_RIGHT:
						for (int i = 0; i < typeValues.length; i++) {
							if ((value != null) && value.equals(typeValues[i])) {
								position = i;
							}
						}
						typeText.setText(position == typeValues.length - 1 ? typeValues[0] : typeValues[position + 1]);
						getTypeRightArrow(SettingPlayActivity.this).setImageResource(R.drawable.select_right_arrows_f);
						break;
					default:
						break;
					}
				} else if (event.getAction() == KeyEvent.ACTION_UP) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_DPAD_LEFT:
						getTypeLeftArrow(SettingPlayActivity.this).setImageResource(R.drawable.select_left_arrows_n);
						break;
					case KeyEvent.KEYCODE_DPAD_RIGHT:
						getTypeRightArrow(SettingPlayActivity.this).setImageResource(R.drawable.select_right_arrows_n);
						break;
					default:
						break;
					}
				}
				return false;
			}
		});
		
		// Same key handling for the decode row.
		decodeLayout.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				final String value = (String) decodeText.getText();
				int position = 0;
				
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_DPAD_LEFT:
						for (int i = 0; i < decodeValues.length; i++) {
							if ((value != null) && value.equals(decodeValues[i])) {
								position = i;
							}
						}
						decodeText.setText(position == 0 ? decodeValues[decodeValues.length - 1] : decodeValues[position - 1]);
						getDecodeLeftArrow(SettingPlayActivity.this).setImageResource(R.drawable.select_left_arrows_f);
						break;
					case KeyEvent.KEYCODE_DPAD_RIGHT:
						for (int i = 0; i < decodeValues.length; i++) {
							if ((value != null) && value.equals(decodeValues[i])) {
								position = i;
							}
						}
						decodeText.setText(position == decodeValues.length - 1 ? decodeValues[0] : decodeValues[position + 1]);
						getDecodeRightArrow(SettingPlayActivity.this).setImageResource(R.drawable.select_right_arrows_f);
						break;
					default:
						break;
					}
				} else if (event.getAction() == KeyEvent.ACTION_UP) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_DPAD_LEFT:
						getDecodeLeftArrow(SettingPlayActivity.this).setImageResource(R.drawable.select_left_arrows_n);
						break;
					case KeyEvent.KEYCODE_DPAD_RIGHT:
						getDecodeRightArrow(SettingPlayActivity.this).setImageResource(R.drawable.select_right_arrows_n);
						break;
					default:
						break;
					}
				}
				return false;
			}
		});
		
		// Same key handling for the playratio row.
		playratioLayout.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				final String value = (String) playratioText.getText();
				int position = 0;
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_DPAD_LEFT:
						for (int i = 0; i < playratioValues.length; i++) {
							if ((value != null) && value.equals(playratioValues[i])) {
								position = i;
							}
						}
						playratioText.setText(position == 0 ? playratioValues[playratioValues.length - 1] : playratioValues[position - 1]);
						getPlayratioLeftArrow(SettingPlayActivity.this).setImageResource(R.drawable.select_left_arrows_f);
						break;
					case KeyEvent.KEYCODE_DPAD_RIGHT:
						for (int i = 0; i < playratioValues.length; i++) {
							if ((value != null) && value.equals(playratioValues[i])) {
								position = i;
							}
						}
						playratioText.setText(position == playratioValues.length - 1 ? playratioValues[0] : playratioValues[position + 1]);
						getPlayratioRightArrow(SettingPlayActivity.this).setImageResource(R.drawable.select_right_arrows_f);
						break;
					default:
						break;
					}
				} else if (event.getAction() == KeyEvent.ACTION_UP) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_DPAD_LEFT:
						getPlayratioLeftArrow(SettingPlayActivity.this).setImageResource(R.drawable.select_left_arrows_n);
						break;
					case KeyEvent.KEYCODE_DPAD_RIGHT:
						getPlayratioRightArrow(SettingPlayActivity.this).setImageResource(R.drawable.select_right_arrows_n);
						break;
					default:
						break;
					}
				}
				return false;
			}
		});
		
		// Same key handling for the jump row.
		jumpLayout.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				final String value = (String) jumpText.getText();
				int position = 0;
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_DPAD_LEFT:
						for (int i = 0; i < jumpValues.length; i++) {
							if ((value != null) && value.equals(jumpValues[i])) {
								position = i;
							}
						}
						jumpText.setText(position == 0 ? jumpValues[jumpValues.length - 1] : jumpValues[position - 1]);
						getJumpLeftArrow(SettingPlayActivity.this).setImageResource(R.drawable.select_left_arrows_f);
						break;
					case KeyEvent.KEYCODE_DPAD_RIGHT:
						for (int i = 0; i < jumpValues.length; i++) {
							if ((value != null) && value.equals(jumpValues[i])) {
								position = i;
							}
						}
						jumpText.setText(position == jumpValues.length - 1 ? jumpValues[0] : jumpValues[position + 1]);
						getJumpRightArrow(SettingPlayActivity.this).setImageResource(R.drawable.select_right_arrows_f);
						break;
					default:
						break;
					}
				} else if (event.getAction() == KeyEvent.ACTION_UP) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_DPAD_LEFT:
						getJumpLeftArrow(SettingPlayActivity.this).setImageResource(R.drawable.select_left_arrows_n);
						break;
					case KeyEvent.KEYCODE_DPAD_RIGHT:
						getJumpRightArrow(SettingPlayActivity.this).setImageResource(R.drawable.select_right_arrows_n);
						break;
					default:
						break;
					}
				}
				return false;
			}
		});

		// Same key handling for the fasttime row, the last of the six layouts to get a key
		// listener.
		fasttimeLayout.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				final String value = (String) fasttimeText.getText();
				int position = 0;
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_DPAD_LEFT:
						for (int i = 0; i < fasttimeValues.length; i++) {
							if ((value != null) && value.equals(fasttimeValues[i])) {
								position = i;
							}
						}
						fasttimeText.setText(position == 0 ? fasttimeValues[fasttimeValues.length - 1] : fasttimeValues[position - 1]);
						getFasttimeLeftArrow(SettingPlayActivity.this).setImageResource(R.drawable.select_left_arrows_f);
						break;
					case KeyEvent.KEYCODE_DPAD_RIGHT:
						for (int i = 0; i < fasttimeValues.length; i++) {
							if ((value != null) && value.equals(fasttimeValues[i])) {
								position = i;
							}
						}
						fasttimeText.setText(position == fasttimeValues.length - 1 ? fasttimeValues[0] : fasttimeValues[position + 1]);
						getFasttimeRightArrow(SettingPlayActivity.this).setImageResource(R.drawable.select_right_arrows_f);
						break;
					default:
						break;
					}
				} else if (event.getAction() == KeyEvent.ACTION_UP) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_DPAD_LEFT:
						getFasttimeLeftArrow(SettingPlayActivity.this).setImageResource(R.drawable.select_left_arrows_n);
						break;
					case KeyEvent.KEYCODE_DPAD_RIGHT:
						getFasttimeRightArrow(SettingPlayActivity.this).setImageResource(R.drawable.select_right_arrows_n);
						break;
					default:
						break;
					}
				}
				return false;
			}
		});
	}

	/**
	 * Static accessors that return the given instance's fields. The key listeners use the arrow
	 * getters. Each accessor returns null until initViews or loadSettings has filled its field.
	 */
	public static TextView getWindowText(SettingPlayActivity activity) {
		return activity.windowText;
	}
	
	public static String[] getWindowValues(SettingPlayActivity activity) {
		return activity.windowValues;
	}
	
	public static ImageButton getWindowLeftArrow(SettingPlayActivity activity) {
		return activity.windowLeftArrow;
	}
	
	public static ImageButton getWindowRightArrow(SettingPlayActivity activity) {
		return activity.windowRightArrow;
	}
	
	public static TextView getTypeText(SettingPlayActivity activity) {
		return activity.typeText;
	}
	
	public static String[] getTypeValues(SettingPlayActivity activity) {
		return activity.typeValues;
	}
	
	public static ImageButton getTypeLeftArrow(SettingPlayActivity activity) {
		return activity.typeLeftArrow;
	}
	
	public static ImageButton getTypeRightArrow(SettingPlayActivity activity) {
		return activity.typeRightArrow;
	}
	
	public static TextView getDecodeText(SettingPlayActivity activity) {
		return activity.decodeText;
	}
	
	public static String[] getDecodeValues(SettingPlayActivity activity) {
		return activity.decodeValues;
	}
	
	public static ImageButton getDecodeLeftArrow(SettingPlayActivity activity) {
		return activity.decodeLeftArrow;
	}
	
	public static ImageButton getDecodeRightArrow(SettingPlayActivity activity) {
		return activity.decodeRightArrow;
	}
	
	public static TextView getPlayratioText(SettingPlayActivity activity) {
		return activity.playratioText;
	}
	
	public static String[] getPlayratioValues(SettingPlayActivity activity) {
		return activity.playratioValues;
	}
	
	public static ImageButton getPlayratioLeftArrow(SettingPlayActivity activity) {
		return activity.playratioLeftArrow;
	}
	
	public static ImageButton getPlayratioRightArrow(SettingPlayActivity activity) {
		return activity.playratioRightArrow;
	}
	
	public static TextView getJumpText(SettingPlayActivity activity) {
		return activity.jumpText;
	}
	
	public static String[] getJumpValues(SettingPlayActivity activity) {
		return activity.jumpValues;
	}
	
	public static ImageButton getJumpLeftArrow(SettingPlayActivity activity) {
		return activity.jumpLeftArrow;
	}
	
	public static ImageButton getJumpRightArrow(SettingPlayActivity activity) {
		return activity.jumpRightArrow;
	}
	
	/**
	 * Fasttime accessors. The text and arrows are set by initViews, while getFasttimeValues stays
	 * null until loadSettings has run.
	 */
	public static TextView getFasttimeText(SettingPlayActivity activity) {
		return activity.fasttimeText;
	}
	
	public static String[] getFasttimeValues(SettingPlayActivity activity) {
		return activity.fasttimeValues;
	}
	
	public static ImageButton getFasttimeLeftArrow(SettingPlayActivity activity) {
		return activity.fasttimeLeftArrow;
	}
	
	public static ImageButton getFasttimeRightArrow(SettingPlayActivity activity) {
		return activity.fasttimeRightArrow;
	}
}
