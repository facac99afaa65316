/*
 * Robolectric tests for request signing, reply decoding and the emulator check done while making a
 * signed timestamp. Before each test the app's package info gets a single fixed signature.
 */
package guard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowProcess;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import app.core.CommonUtils;
import app.core.Rc4Cipher;
import app.core.TimeUtils;

@RunWith(RobolectricTestRunner.class)
public class AppGuardTest {

    private Context context;

    @Before
    public void signApp() {
        context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                new Signature[]{new Signature("3082010a0282010100c0ffee")};
    }

    @Test
    public void signedKeyIsMd5OfSignKeyAndServerTimestamp() throws Exception {
        String ts = TimeUtils.timestampSeconds();
        // The timestamp is in seconds and within 2 seconds of the clock.
        assertTrue(Math.abs(Long.parseLong(ts) - System.currentTimeMillis() / 1000) <= 2);
        String signKey = AppGuard.getSignKey();
        assertEquals(32, signKey.length());
        byte[] digest = MessageDigest.getInstance("MD5").digest((signKey + ts).getBytes(StandardCharsets.UTF_8));
        // Expected value: MD5 of sign key plus timestamp, as 32 lowercase hex digits, zero-padded
        // by %032x.
        assertEquals(String.format("%032x", new BigInteger(1, digest)), CommonUtils.getSignedKey(context, ts));
        // A different timestamp gives a different signed key.
        assertNotEquals(CommonUtils.getSignedKey(context, ts), CommonUtils.getSignedKey(context, ts + "1"));
    }

    @Test
    public void replyDecoderUndoesRc4OfUrlEncodedJsonAndPassesPlainJson() {
        String json = "{\"code\":200,\"msg\":\"片单 & more\"}";
        // The reply is built as hex RC4 over the URL-encoded JSON with the sign key; the non-ASCII
        // text and the ampersand both need URL encoding.
        String reply = Rc4Cipher.encryptHex(CommonUtils.urlEncode(json), AppGuard.getSignKey());
        assertNotEquals(json, reply);
        assertEquals(json, AppGuard.decodeResponse(reply));
        // Plain JSON passes through, with the surrounding whitespace trimmed.
        assertEquals("[1,2]", AppGuard.decrypt(" [1,2]\n"));
    }

    @Test
    public void emulatorLikeDeviceKillsTheProcessOnASignedRequest() {
        // On the default build fingerprint a timestamp call does not kill the process.
        TimeUtils.timestampSeconds();
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        // With an emulator-style fingerprint the next timestamp call kills the process;
        // Robolectric only records the kill.
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:11/RSR1.201013.001/6903271:userdebug/dev-keys");
        TimeUtils.timestampSeconds();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
