package com.garmerio.video.vip;

import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import com.youzitv.yyds.R;

import org.robolectric.shadows.ShadowToast;


import app.core.AppConfig;
import app.core.CommonUtils;
import app.core.Rc4Cipher;
import okhttp3.mockwebserver.RecordedRequest;

/** The shared local-server rule, with the session address of the VIP requests pointed at a test host. */
public class LocalServer extends app.net.LocalServer {
    /**
     * Captured when the rule is constructed, before before() changes it, so after() puts back the
     * real value.
     */
    private final String sessionTokenKey = AppConfig.sessionTokenKey;

    @Override
    protected void before() throws Throwable {
        super.before();
        // VIP requests built from this value then reach the server of the shared rule.
        AppConfig.sessionTokenKey = "http://api.test/";
    }

    @Override
    protected void after() {
        super.after();
        AppConfig.sessionTokenKey = sessionTokenKey;
    }

    /** The first form value of a signed request, decrypted as the app does with its (here unset) key. */
    public static String sentText(RecordedRequest request) {
        // Only the first form field is read: the text after its first '='. A field with no '='
        // gives indexOf -1, so the whole field is used.
        String first = request.getBody().readUtf8().split("&")[0];
        return Rc4Cipher.decryptHex(first.substring(first.indexOf('=') + 1), "");
    }

    /** A reply's msg as the server sends it: URL-encoded, then RC4 hex with the app's (here unset) key. */
    public static String serverMsg(String text) {
        // URL-encoding comes before encryption, so the app has to decrypt first and URL-decode
        // second.
        return Rc4Cipher.encryptHex(CommonUtils.urlEncode(text), "");
    }

    public static void awaitToasts(int count) throws InterruptedException {
        // The toast count is cumulative over the test, so a second toast needs count 2.
        await(() -> ShadowToast.shownToastCount() >= count);
    }

    public static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_smtv_toast)).getText().toString();
    }

    public static int toastImage() {
        ImageView image = ShadowToast.getLatestToast().getView().findViewById(R.id.iv_smtv_toast);
        // getCreatedFromResId gives the drawable resource the icon was inflated from, for
        // comparison with R.drawable ids.
        return shadowOf(image.getBackground()).getCreatedFromResId();
    }
}
