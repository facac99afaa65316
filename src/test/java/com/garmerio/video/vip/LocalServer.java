package com.garmerio.video.vip;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.youzitv.yyds.R;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.core.AppConfig;
import app.core.CommonUtils;
import app.core.Rc4Cipher;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Test rule: a local server that every request reaches through the JVM proxy setting. */
public class LocalServer extends ExternalResource {
    public final MockWebServer server = new MockWebServer();
    private final String sessionTokenKey = AppConfig.sessionTokenKey;

    @Override
    protected void before() throws Throwable {
        server.start();
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        AppConfig.sessionTokenKey = "http://api.test/";
        CommonUtils.lastToastTime = 0;
        CommonUtils.lastToastMessage = "";
    }

    @Override
    protected void after() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        AppConfig.sessionTokenKey = sessionTokenKey;
        try {
            server.shutdown();
        } catch (Exception ignored) {
        }
    }

    public RecordedRequest take() throws InterruptedException {
        return server.takeRequest(5, TimeUnit.SECONDS);
    }

    /** The first form value of a signed request, decrypted as the app does with its (here unset) key. */
    public static String sentText(RecordedRequest request) {
        String first = request.getBody().readUtf8().split("&")[0];
        return Rc4Cipher.decryptHex(first.substring(first.indexOf('=') + 1), "");
    }

    /** A reply's msg as the server sends it: URL-encoded, then RC4 hex with the app's (here unset) key. */
    public static String serverMsg(String text) {
        return Rc4Cipher.encryptHex(CommonUtils.urlEncode(text), "");
    }

    /** Runs the main looper until the condition holds (callbacks arrive there). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static void awaitToasts(int count) throws InterruptedException {
        await(() -> ShadowToast.shownToastCount() >= count);
    }

    public static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_smtv_toast)).getText().toString();
    }

    public static int toastImage() {
        ImageView image = ShadowToast.getLatestToast().getView().findViewById(R.id.iv_smtv_toast);
        return shadowOf(image.getBackground()).getCreatedFromResId();
    }
}
