/*
 * Exercises the home screen, started from the manifest's launcher intent, with every network
 * request answered by the HomeServer rule. Tests cover the tab pager, the clock and notice text,
 * the category strip filled from the server, and the settings tiles. They also cover the
 * connectivity icon, the wallpaper and blur settings, the update download and the exit prompt.
 * Most tests call launch(), drive views and dialogs directly, and idle the main looper or use
 * HomeServer.await so that posted work and server replies are delivered before asserting.
 */
package com.garmerio.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garmerio.video.application.MyApplication;
import com.garmerio.video.vod.domain.VodTypeBean;
import com.garmerio.video.vod.type.VodTypeActivity;
import com.youzitv.yyds.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import app.core.AppConfig;
import app.recommend.RecommendFragment;
import app.recommend.SettingsFragment;
import guard.AppGuard;
import transition.ScrollSpeedController;

@RunWith(RobolectricTestRunner.class)
public class OldHomeActivityTest {

    /**
     * The rule serves every request for the duration of each test; bodies are registered with
     * api.reply before launch.
     */
    @Rule
    public final HomeServer api = new HomeServer();

    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the home screen the way Android starts the app: the manifest's launcher intent. */
    private OldHomeActivity launch() {
        // Returns null if no activity declares MAIN/LAUNCHER; the first test checks that it
        // resolves to OldHomeActivity.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(OldHomeActivity.class, intent).setup().get();
    }

    private static int shownRes(ImageView view) {
        // Compares the resource id Robolectric records for the drawable, since drawable instances
        // themselves differ.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static int backgroundCorner(OldHomeActivity home) {
        // The pixel at (0, 0) shows whether blur is applied: the test bitmap has a white corner
        // that blurring mixes with its neighbours.
        return ((BitmapDrawable) home.rootBackground.getBackground()).getBitmap().getPixel(0, 0);
    }

    /** Opens the other-settings screen, switches its blur row over (two entries) and comes back. */
    private static void switchBlur() {
        // Pausing through destroy before idling lets any change the screen sends on leaving reach
        // the home.
        ActivityController<OtherActivity> other = Robolectric.buildActivity(OtherActivity.class).setup();
        other.get().bgBlurLeftArrow.performClick();
        other.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void launcherOpensHomeWithTabsClockDateAndNotice() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(OldHomeActivity.class.getName(), intent.getComponent().getClassName());
        OldHomeActivity home = launch();
        assertTrue(((RadioButton) home.findViewById(R.id.rb_recommend)).isChecked());
        assertTrue(home.pagerAdapter.getItem(0) instanceof RecommendFragment);
        assertTrue(home.pagerAdapter.getItem(1) instanceof SettingsFragment);
        // The pager's private mScroller is read by reflection; the activity has replaced it with a
        // ScrollSpeedController.
        assertTrue(ReflectionHelpers.getField(home.pager, "mScroller") instanceof ScrollSpeedController);
        // Advances the main looper clock by 1.1 s so tasks posted at start can fill the time and
        // date.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        // Accepts any time text that starts and ends with two digits, such as 09:41, whatever
        // separator the format uses.
        assertTrue(home.timeText.getText().toString().matches("\\d\\d.+\\d\\d"));
        assertTrue(home.dateText.getText().length() > 0);
        assertTrue(home.marqueeText.getText().toString().startsWith(AppGuard.getNoticePrefix()));

        home.findViewById(R.id.rb_settings).performClick();
        // Idles one second so the pager's page change completes.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, home.pager.getCurrentItem());
        assertTrue(((RadioButton) home.findViewById(R.id.rb_settings)).isChecked());
        assertNotNull(home.settingsFragment.icons[0]);
    }

    @Test
    public void categoryStripFillsFromServerAndOpensBrowseScreen() throws Exception {
        // HomeServer resolves AppConfig.pathDetail against BASE and answers it with two
        // categories.
        api.reply(AppConfig.pathDetail, "[{\"typeId\":1,\"name\":\"电影\"},{\"typeId\":2,\"name\":\"剧集\"}]");
        OldHomeActivity home = launch();
        // Waits until the adapter holds both entries, since the reply is delivered on the main
        // looper.
        HomeServer.await(() -> home.titleAdapter.getItemCount() == 2);
        // Exactly one request: launch fetches the list once.
        assertEquals(1, api.count(AppConfig.pathDetail));
        RecyclerView strip = home.titleRecyclerView;
        // The strip has no parent layout here, so it is measured and laid out by hand to create
        // its child views.
        strip.measure(0, 0);
        strip.layout(0, 0, 1000, 100);
        assertEquals("剧集", ((TextView) strip.getChildAt(1)).getText().toString());

        strip.getChildAt(1).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(VodTypeActivity.class.getName(), next.getComponent().getClassName());
        VodTypeBean type = null;
        // The extra key is not named here, so the last extra is taken; clicking entry 1 must pass
        // the category with typeId 2.
        for (String key : next.getExtras().keySet()) {
            type = (VodTypeBean) next.getSerializableExtra(key);
        }
        assertEquals(2, type.getTypeId());
    }

    @Test
    public void settingsTilesOpenTheSettingsScreens() {
        OldHomeActivity home = launch();
        home.findViewById(R.id.rb_settings).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Tiles 0 to 3 open these screens, in this order.
        Class<?>[] screens = {SettingPlayActivity.class, ClearActivity.class, OtherActivity.class, AboutActivity.class};
        for (int i = 0; i < screens.length; i++) {
            home.settingsFragment.icons[i].performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void networkIconFollowsConnectivity() {
        OldHomeActivity home = launch();
        String action = null;
        // Finds the action the home registered its network receiver for, so the test sends the
        // same broadcast the system would.
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.getBroadcastReceiver() == home.networkReceiver) {
                action = w.getIntentFilter().getAction(0);
            }
        }
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        // A connected ethernet network must show hm_lan; with no active network the icon turns to
        // hm_wifi_no.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(action));
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.hm_lan, shownRes(home.netStateView));

        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(action));
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.hm_wifi_no, shownRes(home.netStateView));
    }

    @Test
    public void wallpaperBroadcastChangesTheBackgroundAndIsKept() throws Exception {
        // A 12x7 PNG with a white corner, saved in the files directory, where the wallpaper
        // broadcast names it by file name.
        Bitmap picked = Bitmap.createBitmap(12, 7, Bitmap.Config.ARGB_8888);
        picked.setPixel(0, 0, Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "wall.png"))) {
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        OldHomeActivity home = launch();
        // Before the broadcast the background is a 64-pixel-wide bitmap.
        assertEquals(64, ((BitmapDrawable) home.rootBackground.getBackground()).getBitmap().getWidth());
        // The wallpaper screen broadcasts wall.png; after idling, the home shows the 12-pixel-wide
        // picture.
        Robolectric.buildActivity(SettingWallpaperActivity.class).setup().get().sendWallpaperBroadcast("wall.png");
        ShadowLooper.idleMainLooper();
        assertEquals(12, ((BitmapDrawable) home.rootBackground.getBackground()).getBitmap().getWidth());
        // nothing stored: the other-settings screen shows blur on, so the home is blurred
        assertNotEquals(Color.WHITE, backgroundCorner(home));
        switchBlur();
        assertEquals(Color.WHITE, backgroundCorner(home));
        switchBlur();
        assertNotEquals(Color.WHITE, backgroundCorner(home));
        // A fresh launch shows the 12-pixel picture again, so the choice was stored, not only
        // applied.
        assertEquals(12, ((BitmapDrawable) launch().rootBackground.getBackground()).getBitmap().getWidth());
    }

    @Test
    public void updateOfferAsksForStorageThenDownloadsWithProgress() throws Exception {
        StringBuilder apk = new StringBuilder();
        // 4000 copies of a 9-character string make a 36000-character body, served for any address
        // under dl/.
        for (int i = 0; i < 4000; i++) {
            apk.append("apk-data-");
        }
        api.reply("dl/", apk.toString());
        OldHomeActivity home = launch();
        // Set directly, the way the update check would set it.
        home.downloadUrl = HomeServer.address("dl/new.apk");
        home.showUpdateDialog("1.1", home.downloadUrl);
        // Accepting the update first asks for storage permission instead of downloading.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        ShadowLooper.idleMainLooper();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        // Request code 1 is granted in the shadow and then answered by calling the callback
        // directly, which starts the download with a progress dialog.
        assertEquals(1, asked.requestCode);
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        home.onRequestPermissionsResult(1, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(home.progressDialog.isShowing());
        // Waits until progress reaches 100 and the downloading flag clears.
        HomeServer.await(() -> home.progressDialog.progress == 100 && !home.downloading);
        // Exactly one file in storageDir has the body's length, 36000 bytes, since the body is
        // ASCII.
        assertEquals(1, new File(MyApplication.storageDir).listFiles(f -> f.length() == apk.length()).length);

        // Android O and later: the install permission is missing, so the app offers its settings page.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        org.robolectric.shadows.ShadowActivity.IntentForResult settings = shadowOf(home).getNextStartedActivityForResult();
        // Request code 100, with a data URI ending in the package name, opens the settings page
        // for this app.
        assertEquals(100, settings.requestCode);
        assertTrue(settings.intent.getData().toString().endsWith(app.getPackageName()));
    }

    @Test
    public void noticeImageOpensInADialog() {
        OldHomeActivity home = launch();
        // Only the dialog itself is checked: it is showing, floats and holds iv_notice.
        home.showNoticeDialog(home, "http://api.test/pic/notice.png");
        android.app.Dialog notice = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertNotNull(notice.findViewById(R.id.iv_notice));
        assertTrue(notice.getWindow().isFloating());
    }

    @Test
    public void backAsksBeforeLeaving() {
        OldHomeActivity home = launch();
        // Back does not finish the home; it shows a confirm dialog whose positive button reads
        // exitdialog_out.
        home.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        assertEquals(app.getString(R.string.exitdialog_out), exit.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        // The negative button closes the dialog and leaves the home open.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());
    }
}
