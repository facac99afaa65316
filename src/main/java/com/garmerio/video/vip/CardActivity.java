/*
 * Provides a screen where the user enters a card code and submits it for activation. The OK button
 * reads the typed code and a stored account id. requestCardActivation builds a payload,
 * RC4-encrypts it, MD5-signs it and posts it. The HTTP callback maps the server's numeric result
 * to message codes for messageHandler, which shows toasts and, on success, opens VipActivity and
 * closes this screen. Keys, URL pieces and messages are rebuilt at run time by decode from the
 * short tables at the end of the class. onResume and onPause also report page timing to the
 * analytics agent and end the process when the guard or environment checks fail.
 */
package com.garmerio.video.vip;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.umeng.analytics.MobclickAgent;
import com.youzitv.yyds.R;
import com.garmerio.video.activity.BaseActivity;

import me.jessyan.autosize.internal.CancelAdapt;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.AppConfig;
import app.core.CommonUtils;
import app.core.Md5Util;
import app.core.Rc4Cipher;
import app.core.TimeUtils;

import app.net.model.HttpResponse;
import app.net.model.RequestParams;
import app.net.request.PostRequest;
import guard.AppGuard;
import guard.EnvironmentChecker;
import app.net.HttpClient;
import app.net.callback.StringCallback;

public class CardActivity extends BaseActivity implements CancelAdapt {
    /**
     * Built once per instance from the first 12 entries of stringTable.
     */
    public final String TAG = decode(stringTable, 0, 12, 981);

    public TextView statusText;
    public EditText cardInput;
    public TextView okButton;

    public String cardCode;

    @SuppressLint("HandlerLeak")
    public final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Code 1 is sent by the request's onError callback.
                case 1:
                    CommonUtils.showToast(context, decode(handlerStrings, 37, 45, 27015), R.drawable.toast_err);
                    break;
                // Code 2 is sent when the server answers 200. It opens VipActivity and then
                // finishes this activity, so Back does not return to the card form.
                case 2:
                    CommonUtils.showToast(context, decode(handlerStrings, 33, 37, 27474), R.drawable.toast_smile);
                    startActivity(new Intent(context, VipActivity.class));
                    CardActivity.this.finish();
                    break;
                // Code 3 corresponds to server result 150.
                case 3:
                    CommonUtils.showToast(context, decode(handlerStrings, 23, 33, 19632), R.drawable.toast_err);
                    break;
                // Code 4 corresponds to server result 149.
                case 4:
                    CommonUtils.showToast(context, decode(handlerStrings, 13, 23, 30061), R.drawable.toast_err);
                    break;
                case 5:
                    statusText.setText(decode(handlerStrings, 9, 13, 19990));
                    break;
                case 6:
                    // Formats the cardCode field with an empty second argument and shows the
                    // result in statusText.
                    String format = TimeUtils.formatTimestamp(CardActivity.this.cardCode, "");
                    statusText.setText(format);
                    break;
                case 7:
                    CommonUtils.showToast(context, decode(handlerStrings, 0, 9, 28270), R.drawable.toast_err);
                    break;
            }
        }
    };

    /**
     * The accountId is concatenated as is, so a null id from the click handler becomes the text
     * "null" in the payload, per Java string concatenation.
     */
    public final void requestCardActivation(String accountId, String code) {
        AppGuard.verify(this);
        // The plain payload interleaves fixed fragments with the account id, the code and the
        // current time in seconds. This makes each request's text differ even for the same code.
        String raw = decode(stringTable, 12, 20, 322) + accountId + decode(stringTable, 20, 26, 8606) + code
                + decode(stringTable, 26, 29, 5945) + TimeUtils.timestampSeconds();

        // Each Hawk lookup falls back to "" when the key is absent, so the request is still built
        // and sent.
        String token = (String) Hawk.get(decode(stringTable, 29, 35, 2685), "");
        String encrypted = Rc4Cipher.encryptHex(raw, token);

        String signSalt = (String) Hawk.get(decode(stringTable, 36, 42, 8745), "");
        // The signature hashes the same plain text that was encrypted, plus a one-character
        // separator and a stored salt. The receiver can recompute it after decrypting.
        String sign = Md5Util.md5(raw + decode(stringTable, 35, 36, 1982) + signSalt);

        String authToken = (String) Hawk.get(decode(stringTable, 42, 47, 472), "");
        // The endpoint is assembled from the AppConfig prefix, a stored value and a fixed path
        // fragment.
        String cardUrl = AppConfig.sessionTokenKey + authToken + decode(stringTable, 47, 56, 4251);

        RequestParams params = new RequestParams();
        // The empty boolean array supplies the library's optional flag arguments with none set.
        params.put(decode(stringTable, 56, 60, 5095), encrypted, new boolean[0]);
        params.put(decode(stringTable, 60, 64, 4668), sign, new boolean[0]);

        ((PostRequest) HttpClient.post(cardUrl)
                .params(params))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        String body = response.body();
                        // A null body produces no message at all.
                        if (body != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(body);
                                int code = jsonObject.optInt(decode(callbackStrings, 0, 4, 7901));
                                // Known result codes are forwarded to the handler as numbers
                                // rather than handled here.
                                if (code == 200) {
                                    messageHandler.sendEmptyMessage(2);
                                } else if (code == 150) {
                                    messageHandler.sendEmptyMessage(3);
                                } else if (code == 149) {
                                    messageHandler.sendEmptyMessage(4);
                                } else {
                                    // For any other code, the message field is hex-RC4-decrypted
                                    // with a stored key, URL-decoded and shown directly as an
                                    // error toast.
                                    JSONObject jsonObject1 = new JSONObject(body);
                                    String msg = jsonObject1.optString(decode(callbackStrings, 4, 7, 8983));
                                    String token = (String) Hawk.get(decode(callbackStrings, 7, 13, 2380), "");
                                    String result = Rc4Cipher.decryptHex(msg, token);
                                    CommonUtils.showToast(CardActivity.this.context, CommonUtils.urlDecode(result), R.drawable.toast_err);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(HttpResponse<String> response) {
                        messageHandler.sendEmptyMessage(1);
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card);

        AppGuard.verify(this);

        initialize();
    }

    public void setupViews() {
        AppGuard.verify(this);
        cardInput = findViewById(R.id.vip_card_et_input);
        // The field is typed TextView; Button extends TextView, so it can hold the button.
        okButton = (Button) findViewById(R.id.vip_card_tv_ok);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = cardInput.getText().toString();
                // Returns null when no id is stored; see requestCardActivation for how null is
                // carried into the payload.
                String id = Hawk.get(decode(clickStrings, 0, 8, -25285), null);
                requestCardActivation(id, code);
            }
        });
    }

    public void initialize() {
        setupViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.finish();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page end and page start are reported in pairs with onResume, so each visit is timed.
        MobclickAgent.onPageEnd(decode(stringTable, 64, 76, -120));
        MobclickAgent.onPause(this);
        // Kill the process when the integrity or runtime environment checks fail
        if (AppGuard.isTampered(this)) {
            Process.killProcess(Process.myPid());
        }
        // The || chain stops at the first check that returns true, so later checks are skipped
        // once one fails.
        if (EnvironmentChecker.isRooted() || EnvironmentChecker.isEmulator()
                || EnvironmentChecker.isDebuggerAttached() || EnvironmentChecker.isXposed()) {
            Process.killProcess(Process.myPid());
            return;
        }
        // Reached only when every check above passes.
        AppGuard.verify(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mirrors onPause: analytics start first, then the same kill conditions, then
        // verification.
        MobclickAgent.onPageStart(decode(stringTable, 76, 88, -30913));
        MobclickAgent.onResume(this);
        // Kill the process when the integrity or runtime environment checks fail
        if (AppGuard.isTampered(this)) {
            Process.killProcess(Process.myPid());
        }
        if (EnvironmentChecker.isRooted() || EnvironmentChecker.isEmulator()
                || EnvironmentChecker.isDebuggerAttached() || EnvironmentChecker.isXposed()) {
            Process.killProcess(Process.myPid());
            return;
        }
        AppGuard.verify(this);
    }

    /**
     * Each decode call reads its own half-open slice of a table with its own key, for example
     * entries 12 to 20 with key 322 for the first payload fragment.
     */
    private static short[] stringTable = new short[]{918, 948, 935, 945, 916, 950, 929, 956, 931, 956, 929, 940, 291, 289, 289, 301, 311, 300, 310, 383, 8632, 8693, 8703, 8691, 8695, 8611, 5919, 5965, 5892, 2575, 2590, 2633, 2582, 2584, 2564, 1944, 8808, 8793, 8793, 8770, 8780, 8784, 441, 424, 424, 433, 444, 4285, 4346, 4344, 4335, 4262, 4344, 4346, 4329, 4351, 4995, 4998, 5011, 4998, 4687, 4693, 4699, 4690, -53, -23, -6, -20, -55, -21, -4, -31, -2, -31, -4, -15, -30852, -30882, -30899, -30885, -30850, -30884, -30901, -30890, -30903, -30890, -30901, -30906};
    private static short[] handlerStrings = new short[]{8418, 4250, 5743, 8591, 3585, -6759, 556, 14175, -7349, 8750, 27, 7206, 10505, 9256, 9553, 11356, -1976, -30111, 9740, 11947, 15200, 11829, 8773, 7669, 7308, 5505, -15979, -19524, 8145, 6006, 4418, 975, 14744, 14871, 15214, 2370, 14797, 5464, 5458, 27051, -7568, 1477, 1318, 2967, 15128};
    private static short[] callbackStrings = new short[]{7870, 7858, 7865, 7864, 9082, 9060, 9072, 2366, 2351, 2424, 2343, 2345, 2357};
    private static short[] clickStrings = new short[]{-25266, -25272, -25250, -25271, -25227, -25254, -25258, -25250};

    // XOR-decodes the entries [start, end) of the given table with the key
    private static String decode(short[] table, int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int j = 0; j < end - start; j++) {
            chars[j] = (char) (table[start + j] ^ key);
        }
        return new String(chars);
    }
}
