/*
 * Shows a settings screen with four option rows (theme, decode, definition and background blur),
 * each cycled by left/right arrow buttons or D-pad keys, and stores the picks with Hawk. onCreate
 * inflates the layout and runs the AppGuard and EnvironmentChecker gates. initAll then finds the
 * views and binds the listeners, and loadSettings fills the rows from Hawk and the string-array
 * resources. The listeners only change the displayed text: the Back key release calls
 * saveSettings, and the blur row is written in onDestroy by comparing it with the value captured
 * at load. Changing the theme sets changed, which makes saveSettings store a flag and relaunch the
 * app instead of just finishing.
 */
package com.garmerio.video.activity;

import android.content.Intent;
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

/**
 * Extends BaseActivity, whose context field serves as the Intent source when the wallpaper screen
 * is opened.
 */
public class OtherActivity extends BaseActivity {
    /**
     * Every Hawk key, broadcast action, extra name and analytics page name in this class is built
     * from a [start, end) slice of this array by decode. Editing a value or moving a slice
     * boundary changes the resulting key, so a previously stored setting would no longer be found.
     */
    private static short[] ENCODED_CHARS = {3584, 3615, 3594, 3585, 3632, 3613, 3590, 3585, 3592, 1936, 1935, 1946, 1937, 1952,
            1946, 1945, 1945, 1948, 1942, 1946, 1937, 1948, 1926, 7531, 7540, 7521, 7530, 7515, 7526, 7528, 7537, 7542,
            6267, 6250, 6250, 6213, 6254, 6258, 6271, 6263, 6271, 3591, 3606, 3606, 3641, 3602, 3598, 3587, 3595, 3587,
            5794, 5822, 5811, 5819, 5811, 5769, 5813, 5795, 5797, 5794, 5817, 5819, 3063, 3048, 3069, 3062, 3015, 3050,
            3057, 3062, 3071, 783, 784, 773, 782, 831, 773, 774, 774, 771, 777, 773, 782, 771, 793, -20673, -20704,
            -20683, -20674, -20721, -20686, -20676, -20699, -20702, -20761, -20757, -20759, -20822, -20756, -20768,
            -20822, -20761, -20756, -20763, -20758, -20765, -20767, -20749, -20763, -20760, -20760, -20748, -20763,
            -20748, -20767, -20746, -19692, -19710, -19697, -19697, -19693, -19710, -19693, -19706, -19695, -19675,
            -19702, -19697, -19706, -19667, -19710, -19698, -19706, -10083, -10074, -10054, -10057, -10080, -10093,
            -10063, -10074, -10053, -10076, -10053, -10074, -10069, -28517, -28512, -28484, -28495, -28506, -28523,
            -28489, -28512, -28483, -28510, -28483, -28512, -28499};
    /**
     * Set true only by the theme arrows and the theme row's D-pad keys; it tells saveSettings to
     * store the restart flag and relaunch, and tells onKeyUp not to call finish.
     */
    public boolean changed;
    public RelativeLayout decodeLayout;
    public RelativeLayout definitionLayout;
    public RelativeLayout bgBlurLayout;
    public TextView changeBackgroundText;
    public TextView decodeText;
    public TextView definitionText;
    public TextView bgBlurText;
    public ImageButton decodeLeftArrow;
    public ImageButton decodeRightArrow;
    public ImageButton definitionLeftArrow;
    public ImageButton definitionRightArrow;
    public ImageButton bgBlurLeftArrow;
    public ImageButton bgBlurRightArrow;
    /**
     * Shared by the decode, definition and blur rows, so all three cycle through the same resource
     * list; loadSettings reads index 1, so the array needs at least two entries.
     */
    public String[] offOptions;
    public String[] serverOptions;
    public RelativeLayout themeLayout;
    public ImageButton themeLeftArrow;
    public TextView themeText;
    /**
     * loadSettings indexes 0 and 1 and the cycling handlers wrap between the first and last
     * entries, so the theme array needs at least two entries.
     */
    public String[] themeOptions;
    public ImageButton themeRightArrow;
    /**
     * Blur text as loaded from Hawk; onDestroy compares the final display against it to decide
     * whether to save and broadcast.
     */
    public String savedBgBlurText;

    public OtherActivity() {
        this.changed = false;
    }

    // Rebuilds a string from ENCODED_CHARS[start, end) by XOR-ing each element with the mask.
    private static String decode(int start, int end, int mask) {
        // The result has end - start chars, so equal bounds give an empty string and end below
        // start throws NegativeArraySizeException.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            // Each short widens with its sign to int before the XOR, and the char cast keeps only
            // the low 16 bits, so negative elements combined with negative masks such as -20656
            // still produce ordinary chars.
            chars[i] = (char) (ENCODED_CHARS[start + i] ^ mask);
        }
        return new String(chars);
    }

    /**
     * Has to run after setContentView, because findViewById searches the inflated
     * layout_setting_other tree; any id absent from it leaves that field null for bindListeners
     * and loadSettings.
     */
    public void initViews() {
        AppGuard.check(this);
        this.decodeLayout = (RelativeLayout) findViewById(R.id.other_setting_content_decode);
        this.definitionLayout = (RelativeLayout) findViewById(R.id.other_setting_content_definition);
        this.bgBlurLayout = (RelativeLayout) findViewById(R.id.other_setting_bgblur_rl);
        this.decodeText = (TextView) findViewById(R.id.other_setting_content_decode_text);
        this.definitionText = (TextView) findViewById(R.id.other_setting_content_definition_text);
        this.bgBlurText = (TextView) findViewById(R.id.other_setting_bgblur_rl_text);
        this.decodeLeftArrow = (ImageButton) findViewById(R.id.other_setting_content_decode_left_arrows);
        this.decodeRightArrow = (ImageButton) findViewById(R.id.other_setting_content_decode_right_arrows);
        this.definitionLeftArrow = (ImageButton) findViewById(R.id.other_setting_content_definition_left_arrows);
        this.definitionRightArrow = (ImageButton) findViewById(R.id.other_setting_content_definition_right_arrows);
        this.bgBlurLeftArrow = (ImageButton) findViewById(R.id.other_setting_bgblur_rl_left_arrows);
        this.bgBlurRightArrow = (ImageButton) findViewById(R.id.other_setting_bgblur_rl_right_arrows);
        this.themeLayout = (RelativeLayout) findViewById(R.id.other_setting_content_theme);
        this.themeText = (TextView) findViewById(R.id.other_setting_content_theme_text);
        this.themeLeftArrow = (ImageButton) findViewById(R.id.other_setting_content_theme_left_arrows);
        this.themeRightArrow = (ImageButton) findViewById(R.id.other_setting_content_theme_right_arrows);
        this.changeBackgroundText = (TextView) findViewById(R.id.tv_change_background);
    }

    /**
     * Has to run after initViews, since it writes into the TextViews. It also fills the option
     * arrays that every cycling handler reads.
     */
    public final void loadSettings() {
        AppGuard.check(this);
        this.themeOptions = getResources().getStringArray(R.array.setting_theme);
        this.offOptions = getResources().getStringArray(R.array.setting_turn_off);
        this.serverOptions = getResources().getStringArray(R.array.setting_tvlive_server);
        // The decode and definition rows default to the first turn-off option when nothing is
        // stored, and the blur row defaults to the second.
        String playerDecodeSetting = Hawk.get(decode(0, 9, 3695), offOptions[0]);
        String playerDefinitionSetting = Hawk.get(decode(9, 23, 2047), offOptions[0]);
        String bgBlurSettingString = Hawk.get(decode(23, 32, 7428), offOptions[1]);
        // The theme is stored as an int rather than as text: 0 shows themeOptions[0], and any
        // other stored value, for example 1 or 5, shows themeOptions[1].
        if (Hawk.get(decode(32, 41, 6170), 0) == 0) {
            this.themeText.setText(this.themeOptions[0]);
        } else {
            this.themeText.setText(this.themeOptions[1]);
        }
        // Snapshot taken before any user edit, so onDestroy can detect a change to the blur row.
        savedBgBlurText = bgBlurSettingString;
        this.decodeText.setText(playerDecodeSetting);
        this.definitionText.setText(playerDefinitionSetting);
        this.bgBlurText.setText(bgBlurSettingString);
    }

    /**
     * Views come first because bindListeners dereferences every field that initViews assigns.
     */
    public void initAll() {
        initViews();
        bindListeners();
    }

    /**
     * Relaunches the app through its own launcher intent, started from the application context
     * rather than this activity.
     */
    public final void restartApp() {
        AppGuard.check(this);
        Intent intent = getApplicationContext().getPackageManager().getLaunchIntentForPackage(getApplication().getPackageName());
        // CLEAR_TASK only takes effect together with NEW_TASK, and NEW_TASK is also needed to
        // start from a non-activity context; together they replace the existing task, this screen
        // included.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getApplicationContext().startActivity(intent);
    }

    /**
     * Thin wrapper over Hawk.put; in this class its only caller is onDestroy, for the blur value.
     */
    public final void saveString(String key, String value) {
        Hawk.put(key, value);
    }

    /**
     * Writes the theme, decode and definition rows from their displayed text. The blur row is left
     * to onDestroy.
     */
    public final void saveSettings() {
        AppGuard.check(this);
        // The theme is saved as an int: 0 when the shown text equals R.string.app_theme_one, and 1
        // for any other text.
        boolean isThemeImageSelected = getString(R.string.app_theme_one).equals((String) this.themeText.getText());
        Hawk.put(decode(41, 50, 3686), isThemeImageSelected ? 0 : 1);
        // The flag is written only as true and only when the theme was touched; it is never reset
        // to false here.
        if (changed) {
            Hawk.put(decode(50, 62, 5846), true);
        }
        // The decode and definition values are stored as the displayed option strings, the same
        // form in which loadSettings puts them back into the TextViews.
        String decodeSettingString = (String) this.decodeText.getText();
        Hawk.put(decode(62, 71, 2968), decodeSettingString);
        String definitionSettingString = (String) this.definitionText.getText();
        Hawk.put(decode(71, 85, 864), definitionSettingString);
        // The restart comes last, after every put for this screen has been issued.
        if (changed) {
            restartApp();
        }
    }


    /**
     * Wires eight arrow click listeners, four D-pad key listeners on the row layouts, and the
     * click listener for the wallpaper link. Every cycling handler uses the same lookup: it scans
     * the option array for the shown text, keeps the last matching index, and falls back to 0 when
     * nothing matches.
     */
    public void bindListeners() {
        AppGuard.check(this);
        this.themeLeftArrow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Any theme arrow click marks the screen changed, even when two clicks bring back
                // the original theme, so Back will still restart the app.
                OtherActivity.this.changed = true;
                String showText = OtherActivity.this.themeText.getText().toString();
                int index = 0;
                for (int i = 0; i < OtherActivity.this.themeOptions.length; i++) {
                    // If the text matches no entry, index stays 0; if it matches several entries,
                    // the last one wins.
                    if (!(showText == null || !showText.equals(OtherActivity.this.themeOptions[i]))) {
                        index = i;
                    }
                }
                // Steps backward with wraparound: with two options, index 0 goes to option 1 and
                // index 1 goes to option 0.
                OtherActivity.this.themeText.setText(index == 0 ? OtherActivity.this.themeOptions[OtherActivity.this.themeOptions.length - 1] : OtherActivity.this.themeOptions[index - 1]);
            }
        });
        this.themeRightArrow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                OtherActivity.this.changed = true;
                String showText = OtherActivity.this.themeText.getText().toString();
                int index = 0;
                for (int i = 0; i < OtherActivity.this.themeOptions.length; i++) {
                    if (!(showText == null || !showText.equals(OtherActivity.this.themeOptions[i]))) {
                        index = i;
                    }
                }
                // Steps forward with wraparound: with three options, index 2 goes to option 0 and
                // index 1 goes to option 2; unmatched text (index 0) goes to option 1.
                if (index == OtherActivity.this.themeOptions.length - 1) {
                    OtherActivity.this.themeText.setText(OtherActivity.this.themeOptions[0]);
                } else {
                    OtherActivity.this.themeText.setText(OtherActivity.this.themeOptions[index + 1]);
                }
            }
        });
        // The decode arrows do not set changed, so a new decode value is saved on Back without a
        // restart.
        this.decodeLeftArrow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String showText = OtherActivity.this.decodeText.getText().toString();
                int index = 0;
                for (int i = 0; i < OtherActivity.this.offOptions.length; i++) {
                    if (!(showText == null || !showText.equals(OtherActivity.this.offOptions[i]))) {
                        index = i;
                    }
                }
                // Same backward wrap as the theme row, but over offOptions.
                OtherActivity.this.decodeText.setText(index == 0 ? OtherActivity.this.offOptions[OtherActivity.this.offOptions.length - 1] : OtherActivity.this.offOptions[index - 1]);
            }
        });
        this.decodeRightArrow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String showText = OtherActivity.this.decodeText.getText().toString();
                int index = 0;
                for (int i = 0; i < OtherActivity.this.offOptions.length; i++) {
                    if (!(showText == null || !showText.equals(OtherActivity.this.offOptions[i]))) {
                        index = i;
                    }
                }
                // Same forward wrap as the theme row, but over offOptions.
                if (index == OtherActivity.this.offOptions.length - 1) {
                    OtherActivity.this.decodeText.setText(OtherActivity.this.offOptions[0]);
                } else {
                    OtherActivity.this.decodeText.setText(OtherActivity.this.offOptions[index + 1]);
                }
            }
        });
        // The definition arrows also leave changed alone and share offOptions with the decode row.
        this.definitionLeftArrow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String showText = OtherActivity.this.definitionText.getText().toString();
                int index = 0;
                for (int i = 0; i < OtherActivity.this.offOptions.length; i++) {
                    if (!(showText == null || !showText.equals(OtherActivity.this.offOptions[i]))) {
                        index = i;
                    }
                }
                OtherActivity.this.definitionText.setText(index == 0 ? OtherActivity.this.offOptions[OtherActivity.this.offOptions.length - 1] : OtherActivity.this.offOptions[index - 1]);
            }
        });
        this.definitionRightArrow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String showText = OtherActivity.this.definitionText.getText().toString();
                int index = 0;
                for (int i = 0; i < OtherActivity.this.offOptions.length; i++) {
                    if (!(showText == null || !showText.equals(OtherActivity.this.offOptions[i]))) {
                        index = i;
                    }
                }
                if (index == OtherActivity.this.offOptions.length - 1) {
                    OtherActivity.this.definitionText.setText(OtherActivity.this.offOptions[0]);
                } else {
                    OtherActivity.this.definitionText.setText(OtherActivity.this.offOptions[index + 1]);
                }
            }
        });
        // The blur arrows only change the display; saveSettings never stores this row, and
        // onDestroy saves it.
        this.bgBlurLeftArrow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String showText = OtherActivity.this.bgBlurText.getText().toString();
                int index = 0;
                for (int i = 0; i < OtherActivity.this.offOptions.length; i++) {
                    if (!(showText == null || !showText.equals(OtherActivity.this.offOptions[i]))) {
                        index = i;
                    }
                }
                OtherActivity.this.bgBlurText.setText(index == 0 ? OtherActivity.this.offOptions[OtherActivity.this.offOptions.length - 1] : OtherActivity.this.offOptions[index - 1]);
            }
        });
        this.bgBlurRightArrow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String showText = OtherActivity.this.bgBlurText.getText().toString();
                int index = 0;
                for (int i = 0; i < OtherActivity.this.offOptions.length; i++) {
                    if (!(showText == null || !showText.equals(OtherActivity.this.offOptions[i]))) {
                        index = i;
                    }
                }
                if (index == OtherActivity.this.offOptions.length - 1) {
                    OtherActivity.this.bgBlurText.setText(OtherActivity.this.offOptions[0]);
                } else {
                    OtherActivity.this.bgBlurText.setText(OtherActivity.this.offOptions[index + 1]);
                }
            }
        });
        // On ACTION_DOWN a D-pad left or right press cycles the theme like the arrows and shows
        // the focused arrow image; on ACTION_UP the normal image is restored. Every path returns
        // false, so the event is not consumed and the framework still processes it afterwards.
        this.themeLayout.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                String showText = OtherActivity.this.themeText.getText().toString();
                // Holding the key produces repeated ACTION_DOWN events, and each one cycles one
                // more step.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            // Keys mark the screen changed just as the arrow clicks do, so a D-pad
                            // theme change also triggers the restart.
                            OtherActivity.this.changed = true;
                            int index = 0;
                            for (int i = 0; i < OtherActivity.this.themeOptions.length; i++) {
                                if (!(showText == null || !showText.equals(OtherActivity.this.themeOptions[i]))) {
                                    index = i;
                                }
                            }
                            OtherActivity.this.themeText.setText(index == 0 ? OtherActivity.this.themeOptions[OtherActivity.this.themeOptions.length - 1] : OtherActivity.this.themeOptions[index - 1]);
                            OtherActivity.this.themeLeftArrow.setImageResource(R.drawable.select_left_arrows_f);
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            OtherActivity.this.changed = true;
                            int index1 = 0;
                            for (int i = 0; i < OtherActivity.this.themeOptions.length; i++) {
                                if (!(showText == null || !showText.equals(OtherActivity.this.themeOptions[i]))) {
                                    index1 = i;
                                }
                            }
                            if (index1 == OtherActivity.this.themeOptions.length - 1) {
                                OtherActivity.this.themeText.setText(OtherActivity.this.themeOptions[0]);
                            } else {
                                OtherActivity.this.themeText.setText(OtherActivity.this.themeOptions[index1 + 1]);
                            }
                            OtherActivity.this.themeRightArrow.setImageResource(R.drawable.select_right_arrows_f);
                            break;
                        default:
                            return false;
                    }
                } else if (keyEvent.getAction() != KeyEvent.ACTION_UP) {
                    return false;
                } else {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            OtherActivity.this.themeLeftArrow.setImageResource(R.drawable.select_left_arrows_n);
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            OtherActivity.this.themeRightArrow.setImageResource(R.drawable.select_right_arrows_n);
                            break;
                        default:
                            return false;
                    }
                }
                // False is returned even when the press was handled, leaving the event to the
                // default key handling.
                return false;
            }
        });
        // Same press/release pattern as the theme row, but over offOptions and without setting
        // changed.
        this.decodeLayout.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                int i;
                // The text is read once before the switch; every comparison within this event uses
                // that value.
                String showText = OtherActivity.this.decodeText.getText().toString();
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            int index = 0;
                            for (i = 0; i < OtherActivity.this.offOptions.length; i++) {
                                if (!(showText == null || !showText.equals(OtherActivity.this.offOptions[i]))) {
                                    index = i;
                                }
                            }
                            OtherActivity.this.decodeText.setText(index == 0 ? OtherActivity.this.offOptions[OtherActivity.this.offOptions.length - 1] : OtherActivity.this.offOptions[index - 1]);
                            OtherActivity.this.decodeLeftArrow.setImageResource(R.drawable.select_left_arrows_f);
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            int index1 = 0;
                            for (i = 0; i < OtherActivity.this.offOptions.length; i++) {
                                if (!(showText == null || !showText.equals(OtherActivity.this.offOptions[i]))) {
                                    index1 = i;
                                }
                            }
                            if (index1 == OtherActivity.this.offOptions.length - 1) {
                                OtherActivity.this.decodeText.setText(OtherActivity.this.offOptions[0]);
                            } else {
                                OtherActivity.this.decodeText.setText(OtherActivity.this.offOptions[index1 + 1]);
                            }
                            OtherActivity.this.decodeRightArrow.setImageResource(R.drawable.select_right_arrows_f);
                            break;
                        default:
                            return false;
                    }
                } else if (keyEvent.getAction() != KeyEvent.ACTION_UP) {
                    return false;
                } else {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            OtherActivity.this.decodeLeftArrow.setImageResource(R.drawable.select_left_arrows_n);
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            OtherActivity.this.decodeRightArrow.setImageResource(R.drawable.select_right_arrows_n);
                            break;
                        default:
                            return false;
                    }
                }
                return false;
            }
        });
        // The definition row mirrors the decode key handling: it cycles on press, restores the
        // arrow image on release, and always returns false.
        this.definitionLayout.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                int i;
                String showText = OtherActivity.this.definitionText.getText().toString();
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            int index = 0;
                            for (i = 0; i < OtherActivity.this.offOptions.length; i++) {
                                if (!(showText == null || !showText.equals(OtherActivity.this.offOptions[i]))) {
                                    index = i;
                                }
                            }
                            OtherActivity.this.definitionText.setText(index == 0 ? OtherActivity.this.offOptions[OtherActivity.this.offOptions.length - 1] : OtherActivity.this.offOptions[index - 1]);
                            OtherActivity.this.definitionLeftArrow.setImageResource(R.drawable.select_left_arrows_f);
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            int index1 = 0;
                            for (i = 0; i < OtherActivity.this.offOptions.length; i++) {
                                if (!(showText == null || !showText.equals(OtherActivity.this.offOptions[i]))) {
                                    index1 = i;
                                }
                            }
                            if (index1 == OtherActivity.this.offOptions.length - 1) {
                                OtherActivity.this.definitionText.setText(OtherActivity.this.offOptions[0]);
                            } else {
                                OtherActivity.this.definitionText.setText(OtherActivity.this.offOptions[index1 + 1]);
                            }
                            OtherActivity.this.definitionRightArrow.setImageResource(R.drawable.select_right_arrows_f);
                            break;
                        default:
                            return false;
                    }
                } else if (keyEvent.getAction() != KeyEvent.ACTION_UP) {
                    return false;
                } else {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            OtherActivity.this.definitionLeftArrow.setImageResource(R.drawable.select_left_arrows_n);
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            OtherActivity.this.definitionRightArrow.setImageResource(R.drawable.select_right_arrows_n);
                            break;
                        default:
                            return false;
                    }
                }
                return false;
            }
        });
        // The blur row mirrors the decode key handling; its value is persisted only by onDestroy.
        this.bgBlurLayout.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                int i;
                String showText = OtherActivity.this.bgBlurText.getText().toString();
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            int index = 0;
                            for (i = 0; i < OtherActivity.this.offOptions.length; i++) {
                                if (!(showText == null || !showText.equals(OtherActivity.this.offOptions[i]))) {
                                    index = i;
                                }
                            }
                            OtherActivity.this.bgBlurText.setText(index == 0 ? OtherActivity.this.offOptions[OtherActivity.this.offOptions.length - 1] : OtherActivity.this.offOptions[index - 1]);
                            OtherActivity.this.bgBlurLeftArrow.setImageResource(R.drawable.select_left_arrows_f);
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            int index1 = 0;
                            for (i = 0; i < OtherActivity.this.offOptions.length; i++) {
                                if (!(showText == null || !showText.equals(OtherActivity.this.offOptions[i]))) {
                                    index1 = i;
                                }
                            }
                            if (index1 == OtherActivity.this.offOptions.length - 1) {
                                OtherActivity.this.bgBlurText.setText(OtherActivity.this.offOptions[0]);
                            } else {
                                OtherActivity.this.bgBlurText.setText(OtherActivity.this.offOptions[index1 + 1]);
                            }
                            OtherActivity.this.bgBlurRightArrow.setImageResource(R.drawable.select_right_arrows_f);
                            break;
                        default:
                            return false;
                    }
                } else if (keyEvent.getAction() != KeyEvent.ACTION_UP) {
                    return false;
                } else {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            OtherActivity.this.bgBlurLeftArrow.setImageResource(R.drawable.select_left_arrows_n);
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            OtherActivity.this.bgBlurRightArrow.setImageResource(R.drawable.select_right_arrows_n);
                            break;
                        default:
                            return false;
                    }
                }
                return false;
            }
        });
        // Opens SettingWallpaperActivity with a fade; this activity is not finished, so going back
        // returns here and onResume runs the gates again.
        this.changeBackgroundText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(OtherActivity.this.context, SettingWallpaperActivity.class);
                OtherActivity.this.startActivity(intent);
                OtherActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is set before any gate or lookup, so the later findViewById calls search this
        // tree.
        setContentView(R.layout.layout_setting_other);
        // If AppGuard reports the app as blocked, the process is killed before any view is set up.
        if (AppGuard.isBlocked(this)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        // Exit as soon as any environment check fails
        if (EnvironmentChecker.isDebuggerAttached() || EnvironmentChecker.isEmulator() || EnvironmentChecker.isRooted() || EnvironmentChecker.isHooked()) {
            android.os.Process.killProcess(android.os.Process.myPid());
            return;
        }

        // Runs AppGuard.check once the gates have passed; initViews, loadSettings and
        // bindListeners call it again as they run.
        AppGuard.check(this);
        // Sets the background on the root view found by R.id.setting_other.
        findViewById(R.id.setting_other).setBackgroundResource(R.drawable.video_details_bg);

        // Listeners are bound before loadSettings fills the option arrays, but no click or key
        // event can arrive before onCreate returns.
        initAll();
        loadSettings();
    }


    @Override
    public void onDestroy() {
        // The blur row is compared with the value captured at load. For example, loaded X and left
        // at Y stores Y and broadcasts; cycling back to X sends nothing.
        String currentText = bgBlurText.getText().toString();
        if (!savedBgBlurText.equals(currentText)) {
            // Saves the blur text under its own key through saveString, since saveSettings skips
            // this row.
            saveString(decode(85, 94, -20656), currentText);
            Intent intent = new Intent();
            intent.setAction(decode(94, 116, -20860));
            // The extra's value is read from Hawk under the key built from the same slice as the
            // extra's name, not from the slice used for the write above, and it defaults to an
            // empty string.
            intent.putExtra(decode(116, 133, -19613), (String) Hawk.get(decode(116, 133, -19613), ""));
            sendBroadcast(intent);
        }

        // The superclass teardown runs last, after the blur value has been read from the
        // still-present TextView.
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        // A Back release always saves. When changed is true, saveSettings has already started the
        // relaunch, so finish is skipped and the relaunch replaces the task.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            saveSettings();
            if (!changed) {
                finish();
            }
            // Returning true consumes the Back release, so the default back behavior is not
            // triggered.
            return true;
        }
        // For other keys the superclass result is discarded and false is always returned.
        super.onKeyUp(keyCode, keyEvent);
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page before the session pause; onResume starts them in the reverse
        // order.
        MobclickAgent.onPageEnd(decode(133, 146, -10030));
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the analytics page and session on every return to the foreground, pairing with
        // the calls in onPause.
        MobclickAgent.onPageStart(decode(146, 159, -28460));
        MobclickAgent.onResume(this);

        // The AppGuard and EnvironmentChecker gates from onCreate are repeated on each resume, for
        // example after returning from the wallpaper screen.
        if (AppGuard.isBlocked(this)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        if (EnvironmentChecker.isDebuggerAttached() || EnvironmentChecker.isEmulator() || EnvironmentChecker.isRooted() || EnvironmentChecker.isHooked()) {
            android.os.Process.killProcess(android.os.Process.myPid());
            return;
        }

        // Runs AppGuard.check as the final step of each resume, once both gates have passed.
        AppGuard.check(this);
    }
}
