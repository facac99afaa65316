/*
 * Drives CrashActivity under Robolectric, from an uncaught exception through to its report
 * channels. crash() lets the Application's onCreate install the default uncaught-exception
 * handler. It then feeds that handler an error while System.exit is blocked and returns the Intent
 * the handler started, which each test uses to build CrashActivity. Report tests write Hawk
 * entries under keys taken from CrashActivity's own private decode, and redirect the upload
 * address by rewriting AppConfig.userKeyFull in place. Uploads reach a MockWebServer through the
 * JVM HTTP proxy properties, mail goes to local GreenMail SMTPS servers, and restore() resets the
 * shared state after every test.
 */
package com.garmerio.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.TextView;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.orhanobut.hawk.Hawk;
import com.youzitv.yyds.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.security.Permission;
import java.security.Provider;
import java.security.Security;
import java.security.cert.X509Certificate;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import app.core.AppConfig;
import app.core.CommonUtils;
import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import sun.misc.Unsafe;

@RunWith(RobolectricTestRunner.class)
public class CrashActivityTest {

    /** Stands for the app's launcher screen, which the restart goes back to. */
    public static class LauncherStandIn extends Activity {
    }

    /**
     * The value AppConfig.userKeyFull held when this test instance was created, written back by
     * restore() because setUserKeyFull changes it for the whole JVM.
     */
    private final String userKeyFull = AppConfig.userKeyFull;

    @After
    public void restore() throws Exception {
        // Runs after each test, since the field rewrite, the handler config and the proxy
        // properties outlive the test and would otherwise steer a later test's upload.
        setUserKeyFull(userKeyFull);
        // the handler keeps the restart screen it found in its (process-wide) config
        CustomActivityOnCrash.getConfig().setRestartActivityClass(null);
        // Only the upload test sets these; clearing a property that was never set does nothing.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** AppConfig's report address is fixed when the class loads; a test points it at its own host. */
    private static void setUserKeyFull(String url) throws Exception {
        // Gets the Unsafe instance by reading its static theUnsafe field through reflection.
        Field unsafeField = Unsafe.class.getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Unsafe unsafe = (Unsafe) unsafeField.get(null);
        Field field = AppConfig.class.getField("userKeyFull");
        // Writes the new reference straight into the static field's storage at its offset, so
        // every later read of AppConfig.userKeyFull in this JVM sees url; getField only finds a
        // public field.
        unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), url);
    }

    /** A Hawk key as CrashActivity reads it: its own decode over its own slice. */
    private static String key(int start, int end, int xor) throws Exception {
        // Finds the private static decode(int, int, int) on CrashActivity; invoke with a null
        // target works because it is static. A test must pass the same three numbers CrashActivity
        // uses for a setting, or Hawk.put writes under a different key.
        Method decode = CrashActivity.class.getDeclaredMethod("decode", int.class, int.class, int.class);
        decode.setAccessible(true);
        return (String) decode.invoke(null, start, end, xor);
    }

    /** Runs code that ends in System.exit (the crash library kills the process) without ending the JVM. */
    private static void withExitBlocked(Runnable code) {
        // A SecurityManager that allows every permission check but turns System.exit into a
        // SecurityException, which unwinds out of code.run().
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                // The message lets the catch below tell this throw apart from other
                // SecurityExceptions.
                throw new SecurityException("exit");
            }
        });
        try {
            code.run();
        } catch (SecurityException exit) {
            // A SecurityException with any other message fails the test here instead of being
            // swallowed.
            assertEquals("exit", exit.getMessage());
        } finally {
            // Removed in finally even when code throws something else, so later tests and the
            // runner can exit normally.
            System.setSecurityManager(null);
        }
    }

    /** An uncaught exception as the main looper hands it on; returns the Intent the handler started. */
    private static Intent crash(Throwable error) {
        Application app = RuntimeEnvironment.getApplication();
        // Each test has its own Application: let MyApplication register the handler for this one.
        Thread.setDefaultUncaughtExceptionHandler(null);
        // onCreate registers the handler, so the next read of the default handler returns this
        // Application's handler and not one left from an earlier test.
        app.onCreate();
        try {
            // Calls the handler directly on the test thread, as the main looper would after an
            // uncaught throw. Its System.exit becomes the caught SecurityException.
            withExitBlocked(() -> Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error));
        } finally {
            // Cleared again so a crash in a later test does not reach this test's Application.
            Thread.setDefaultUncaughtExceptionHandler(null);
        }
        // The handler starts the crash screen through the Application, so the Intent is read from
        // the Application's shadow; it is null if nothing was started.
        return shadowOf(app).getNextStartedActivity();
    }

    private static void clickReport(CrashActivity activity) {
        // Opens the details dialog and presses its negative button, which the report tests use as
        // the report action.
        activity.detailsButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs the work that click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void uncaughtExceptionOpensCrashScreenWithItsLog() {
        Intent intent = crash(new IllegalStateException("broken tile"));

        // The handler chose CrashActivity as the crash screen, and its Intent carries the error,
        // so an activity built from it shows that error.
        assertEquals(CrashActivity.class.getName(), intent.getComponent().getClassName());
        CrashActivity activity = Robolectric.buildActivity(CrashActivity.class, intent).setup().get();
        activity.detailsButton.performClick();
        // The dialog message holds the error text, so class and message appear together as
        // "IllegalStateException: broken tile".
        String shown = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(shown, shown.contains("IllegalStateException: broken tile"));
    }

    @Test
    public void restartStartsTheLauncherAgain() {
        Application app = RuntimeEnvironment.getApplication();
        // Registers LauncherStandIn with a MAIN/LAUNCHER filter so the package manager resolves it
        // as the app's launcher; crash() is called only after this.
        ComponentName launcher = new ComponentName(app, LauncherStandIn.class);
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.addActivityIfNotPresent(launcher);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(launcher, main);
        CrashActivity activity = Robolectric.buildActivity(CrashActivity.class, crash(new RuntimeException())).setup().get();

        // Restart ends in System.exit, so the click runs with exit blocked; the started Intent and
        // finish() must happen before that exit.
        withExitBlocked(() -> activity.restartButton.performClick());

        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(launcher, restart.getComponent());
        assertTrue(restart.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reportIsUploadedAsMultipartAndAnUnacceptedReplyIsShown() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("report refused"));
        server.start();
        // With the proxy properties set, every plain HTTP request goes to MockWebServer, so the
        // upload can name a host that does not resolve and the request line carries the absolute
        // URL.
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        setUserKeyFull("http://crash.report.test/upload");
        // Turns on the HTTP report channel under the key CrashActivity reads.
        Hawk.put(key(140, 148, 11979), 1);
        // Clears the last toast text CommonUtils keeps, so text left from an earlier test cannot
        // be mistaken for this reply.
        CommonUtils.lastToastMessage = "";
        CrashActivity activity = Robolectric.buildActivity(CrashActivity.class, crash(new IllegalStateException("upload me"))).setup().get();

        clickReport(activity);

        // takeRequest blocks for up to ten seconds and returns null if no request arrived.
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertTrue(request.getRequestLine(), request.getRequestLine().startsWith("POST http://crash.report.test/upload"));
        assertTrue(request.getHeader("Content-Type").startsWith("multipart/form-data"));
        assertTrue(request.getBody().readUtf8().contains("IllegalStateException: upload me"));
        // Polls up to 500 times with a 10 ms sleep, about five seconds, idling the main looper
        // each round so the toast posted when the reply arrives can show.
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The toast uses a custom view, so its text is read from tv_smtv_toast; the reply body is
        // shown as it came.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_smtv_toast);
        assertEquals("report refused", toast.getText().toString());
        // The crash log file is removed from the files directory even though the server refused
        // the report.
        assertEquals(0, activity.getFilesDir().list().length);
        server.shutdown();
    }

    @Test
    public void aReportThatCannotGoOutHidesTheLoadingAndDeletesTheLog() throws Exception {
        // An empty address leaves the HTTP channel with nowhere to send.
        setUserKeyFull("");
        Hawk.put(key(140, 148, 11979), 1);
        CrashActivity activity = Robolectric.buildActivity(CrashActivity.class, crash(new IllegalStateException())).setup().get();

        clickReport(activity); // HTTP channel without a report address
        // After each failed channel, the loading dialog must be gone, with
        // CommonUtils.loadingDialog null, and the log must be deleted.
        assertNull(CommonUtils.loadingDialog);
        assertEquals(0, activity.getFilesDir().list().length);

        // Turns on the mail channel as well, while no mail settings are stored yet.
        Hawk.put(key(119, 130, 5081), 1);
        clickReport(activity); // mail channel without an address
        assertNull(CommonUtils.loadingDialog);
        assertEquals(0, activity.getFilesDir().list().length);

        int closedPort;
        // Binding port 0 gets a free port from the OS; the socket closes at once, so nothing
        // should be listening there when the mail send tries it.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Mail settings point at localhost and the closed port; the recipient, sender and password
        // match the ones the SMTP test uses.
        Hawk.put(key(49, 61, 7686), "dev@localhost");
        Hawk.put(key(61, 70, 791), "crash@localhost");
        Hawk.put(key(70, 82, 8599), "secret");
        Hawk.put(key(86, 91, 1714), "localhost");
        Hawk.put(key(95, 100, 808), String.valueOf(closedPort));
        CommonUtils.lastToastMessage = "";
        // Counts toasts before the click, because an earlier toast would make getLatestToast
        // non-null at once; the loop waits for the count to rise.
        int toasts = ShadowToast.shownToastCount();
        clickReport(activity); // the send fails: nothing listens there
        for (int i = 0; i < 500 && ShadowToast.shownToastCount() == toasts; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_smtv_toast);
        // A failed send shows the crash_email_err string, not a server reply.
        assertEquals(activity.getString(R.string.crash_email_err), toast.getText().toString());
        assertNull(CommonUtils.loadingDialog);
        assertEquals(0, activity.getFilesDir().list().length);
    }

    @Test
    public void reportIsMailedThroughTheConfiguredSmtpServer() throws Exception {
        // TLS on both ends from the JDK's provider: the sandbox's Conscrypt refuses GreenMail's cipher list
        SSLContext systemDefault = SSLContext.getDefault();
        // Kept so finally can put the provider back at position 1.
        Provider conscrypt = Security.getProvider("Conscrypt");
        Security.removeProvider("Conscrypt");
        // Two SMTPS servers: smtp on the fixed test port and moved on a free port, so the second
        // report can be checked against a newly stored port.
        GreenMail smtp = new GreenMail(ServerSetupTest.SMTPS);
        GreenMail moved = new GreenMail(ServerSetupTest.SMTPS.dynamicPort());
        try {
            // The login and password match the sender and password stored in Hawk below.
            smtp.setUser("crash@localhost", "crash@localhost", "secret");
            smtp.start();
            moved.setUser("crash@localhost", "crash@localhost", "secret");
            moved.start();
            // the local server's certificate is self-signed
            SSLContext trustingClient = SSLContext.getInstance("TLS");
            trustingClient.init(null, new TrustManager[]{new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }}, null);
            // Made the JVM default so a client that takes its TLS context from
            // SSLContext.getDefault() accepts the self-signed certificate; finally restores
            // systemDefault.
            SSLContext.setDefault(trustingClient);
            // Turns on both channels and stores recipient, sender and password. No host or port is
            // written here, and the assertion below expects the report at smtp.
            Hawk.put(key(140, 148, 11979), 1);
            Hawk.put(key(119, 130, 5081), 1);
            Hawk.put(key(49, 61, 7686), "dev@localhost");
            Hawk.put(key(61, 70, 791), "crash@localhost");
            Hawk.put(key(70, 82, 8599), "secret");
            CrashActivity activity = Robolectric.buildActivity(CrashActivity.class, crash(new IllegalStateException("mail me"))).setup().get();

            clickReport(activity);

            // Waits up to ten seconds for one message to arrive.
            assertTrue(smtp.waitForIncomingEmail(10000, 1));
            // read back with the app's own mail library
            MimeMessage mail = new MimeMessage(Session.getInstance(new Properties()),
                    new ByteArrayInputStream(GreenMailUtil.getWholeMessage(smtp.getReceivedMessages()[0]).getBytes("UTF-8")));
            // The first recipient is the value stored under key(49, 61, 7686).
            assertEquals("dev@localhost", mail.getAllRecipients()[0].toString());
            Multipart parts = (Multipart) mail.getContent();
            String attached = null;
            for (int i = 0; i < parts.getCount(); i++) {
                // The crash log travels as the part marked as an attachment, so that part's text
                // must hold the exception.
                if (Part.ATTACHMENT.equalsIgnoreCase(parts.getBodyPart(i).getDisposition())) {
                    attached = new String(parts.getBodyPart(i).getInputStream().readAllBytes(), "UTF-8");
                }
            }
            assertTrue(attached, attached.contains("IllegalStateException: mail me"));

            // the next report goes to the port stored now, not to the first one
            Hawk.put(key(95, 100, 808), String.valueOf(moved.getSmtps().getPort()));
            clickReport(activity);
            assertTrue(moved.waitForIncomingEmail(10000, 1));
        } finally {
            // Restored in finally so a failed assertion cannot leave later tests with this test's
            // default context, without Conscrypt, or with ports still held.
            SSLContext.setDefault(systemDefault);
            smtp.stop();
            moved.stop();
            Security.insertProviderAt(conscrypt, 1);
        }
    }
}
