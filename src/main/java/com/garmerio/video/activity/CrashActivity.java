/*
 * Shows the crash screen that the crash library opens after an uncaught exception, with buttons to
 * restart the app or view the error details. The details dialog always offers restart. When a
 * stored Hawk flag is non-zero, it also offers a report button. That button writes the error text
 * to a file in the app's private files directory, then sends it by HTTP POST or by mail, chosen by
 * a second stored flag. Each send path hides the loading indicator and deletes the log file when
 * it ends. A successful send posts a countdown task that shows toasts once a second and restarts
 * the app.
 */
package com.garmerio.video.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.orhanobut.hawk.Hawk;
import com.youzitv.yyds.R;
import com.garmerio.video.domain.LogMail;

import app.core.AppConfig;
import app.core.CommonUtils;
import app.net.callback.StringCallback;
import app.net.HttpClient;
import app.net.model.HttpResponse;
import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import guard.AppGuard;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;

/**
 * 错误界面
 */
public class CrashActivity extends BaseActivity {

    /**
     * Shared character table for decode. Each call XORs the entries in its half-open range [start,
     * end) with the caller's key, so every range used in this class must lie inside this array.
     */
    private static short[] encoded = {7324, 7324, 7420, 7349, 7349, 7409, 7321, 7321, 7403, 7356, 7356, 7403, 7330,
            7330, 7423, 7298, 7298, 7298, 4469, 4420, 4439, 4421, 4446, 4471, 4437, 4418, 4447, 4416, 4447, 4418, 4431,
            -4564, 1443, 1471, 1471, 1467, 7769, 7766, 7763, 7770, 3214, 3219, 3214, 3222, 3231, 6261, 6259, 6245, 6258,
            7764, 7779, 7781, 7779, 7791, 7792, 7779, 7747, 7787, 7783, 7791, 7786, 836, 882, 889, 883, 850, 890, 886,
            894, 891, 8644, 8690, 8697, 8691, 8647, 8694, 8676, 8676, 8672, 8696, 8677, 8691, 7972, 7939, 7967, 7960,
            1759, 1786, 1757, 1729, 1734, 7710, 7713, 7740, 7738, 837, 888, 839, 858, 860, 4373, 4388, 4407, 4389, 4414,
            4470, 4378, 4409, 4401, 4460, 4470, 2684, 2685, 2676, 2685, 2668, 2685, 2594, 2616, 5034, 5052, 5047, 5053,
            4998, 5044, 5052, 5037, 5041, 5046, 5053, 1212, 1210, 1196, 1211, 1159, 1192, 1188, 1196, 22654, 20321,
            11944, 11961, 11946, 11960, 11939, 11924, 11966, 11963};

    public Button restartButton;
    public Button detailsButton;

    /**
     * Created while the activity is constructed on the main thread, so posted tasks run on the
     * main looper; the mail worker thread relies on this to show toasts and start the countdown.
     */
    public Handler handler = new Handler();
    public String tag = decode(18, 32, 4406);
    /**
     * Null until the first report click, which fills it once; later clicks reuse the same name.
     */
    public String reportFileName;
    @SuppressLint("SimpleDateFormat")
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat(decode(0, 18, 7377));

    /**
     * Ticks left before the countdown task restarts the app; decremented once per run of
     * countdownTask.
     */
    public int countdown = 2;
    /**
     * Each run shows the same tip toast, reposts itself 1000 ms later and then decrements
     * countdown. Starting from 2, the third run sees 0 and calls restartApp before doing those
     * same steps.
     */
    public final Runnable countdownTask = new Runnable() {
        private final short[] tipChars = {-5969, -15360, -15179, -3014, 22953, -2602, -1373, 14184, -3446, -1999,
                -11379, 22948};

        // 解码内置字符串
        private String decodeTip(int start, int end, int key) {
            // Same XOR scheme as decode, but over tipChars; the result has end - start characters.
            char[] chars = new char[end - start];
            for (int i = 0; i < end - start; i++) {
                chars[i] = (char) (tipChars[start + i] ^ key);
            }
            return new String(chars);
        }

        @Override
        public void run() {
            if (countdown == 0) {
                restartApp();
            }
            Toast.makeText(context, decodeTip(0, 12, -22875), Toast.LENGTH_SHORT).show();
            handler.postDelayed(this, 1000);
            countdown--;
        }
    };

    /**
     * 解码内置字符串
     */
    private static String decode(int start, int end, int key) {
        // Builds end - start characters; for example, decode(32, 36, key) reads the four entries
        // at indices 32 to 35. An index outside encoded throws ArrayIndexOutOfBoundsException, and
        // end < start throws NegativeArraySizeException.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppGuard.init(this);
        setContentView(R.layout.activity_crash);
        initViews();
    }

    /**
     * 初始化控件
     */
    public void initViews() {
        // bindViews must run first, because setClickListeners dereferences both buttons.
        bindViews();
        setClickListeners();
    }

    /***
     * 绑定控件
     */
    public void bindViews() {
        restartButton = findViewById(R.id.restart);
        detailsButton = findViewById(R.id.details);
    }

    /***
     * 设置按钮点击事件
     */
    public void setClickListeners() {
        detailsButton.setOnClickListener(this::onDetailsClick);
        restartButton.setOnClickListener(this::onRestartClick);
    }

    /**
     * 显示加载提示
     */
    public void showLoading() {
        CommonUtils.showLoading(CrashActivity.this, R.string.str_data_loading);
    }

    /**
     * 隐藏加载提示
     */
    public void hideLoading() {
        CommonUtils.dismissLoading();
    }

    /***
     * 显示异常信息
     */
    public final void showCrashDialog() {
        // Reads the full error report the crash library put into this activity's launch intent. It
        // is final so the report listener can send the same text later.
        final String errorDetails = CustomActivityOnCrash.getAllErrorDetailsFromIntent(this, getIntent());

        // 弹框
        AlertDialog.Builder dialog;
        // A stored Hawk integer, 0 when absent, picks the dialog: 0 gives only the restart button,
        // and any other value adds the report button.
        if(Hawk.get(decode(140, 148, 11979), 0) == 0) {
            dialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.crash_details_title)
                    .setMessage(errorDetails)
                    .setPositiveButton(R.string.crash_restart, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            restartApp();
                        }
                    });
        } else {
            dialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.crash_details_title)
                    .setMessage(errorDetails)
                    .setPositiveButton(R.string.crash_restart, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            restartApp();
                        }
                    })
                    .setNegativeButton(R.string.crash_details_report, new DialogInterface.OnClickListener() {
                        // Separate character table for the report file name, decoded once over all
                        // 16 entries.
                        private final short[] fileNameChars = {-30926, -30947, -30953, -30975, -30948, -30950,
                                -30953, -30928, -30975, -30958, -30976, -30949, -30883, -30945, -30948, -30956};

                        // 解码内置字符串
                        private String decodeFileName(int start, int end, int key) {
                            char[] chars = new char[end - start];
                            for (int i = 0; i < end - start; i++) {
                                chars[i] = (char) (fileNameChars[start + i] ^ key);
                            }
                            return new String(chars);
                        }

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Whichever send path runs hides this loading indicator, whether it
                            // succeeds, fails or returns early.
                            showLoading(); // 显示loading

                            if(reportFileName == null) {
                                reportFileName = decodeFileName(0, 16, -30861);
                            }

                            // 写入日志文件
                            writeLogAndReport(errorDetails, getLogFile(context, reportFileName));
                            dialog.dismiss();
                        }
                    });
        }
        dialog.show();
    }

    private void onDetailsClick(View v) {
        showCrashDialog();
    }


    private void onRestartClick(View v) {
        restartApp();
    }

    /**
     * Relaunches using the restart configuration the crash library stored in the launch intent.
     */
    public final void restartApp() {
        // 程序重启
        CustomActivityOnCrash.restartApplication(this, CustomActivityOnCrash.getConfigFromIntent(getIntent()));
    }

    /**
     * 上传日志和报告文件
     *
     */
    public final void writeLogAndReport(String errorDetails, File file) {
        // The file is written before either channel runs. A write failure is only printed, so the
        // send still goes ahead.
        writeLogFile(errorDetails, file);

        // A second Hawk integer, 0 when absent, selects HTTP when 0 and mail otherwise. Both paths
        // get the same title from getAppName and the same content: a two-character prefix, a
        // stored Hawk string (empty if absent) and the crash_details resource.
        if(Hawk.get(decode(119, 130, 5081), 0) == 0) {
            sendReportByHttp(file, getAppName(context), decode(138, 140, 11606) + Hawk.get(decode(130, 138, 1225), "") + getString(R.string.crash_details));
        } else {
            sendReportByMail(file, getAppName(context), decode(138, 140, 11606) + Hawk.get(decode(130, 138, 1225), "") + getString(R.string.crash_details));
        }
    }

    /**
     * 通过http方式发送错误报告
     *
     * @param file    附件
     * @param title   邮件标题
     * @param content 邮件内容
     */
    public final void sendReportByHttp(File file, String title, String content) {
        // This same key is both tested by the prefix check below and handed to HttpClient.post.
        String userKey = AppConfig.userKeyFull;
        // The HTTP channel needs a non-empty user key with the expected prefix. Otherwise it hides
        // the loading, deletes the log file, shows an error toast and sends nothing.
        if(TextUtils.isEmpty(userKey) || !userKey.startsWith(decode(32, 36, 1483))) {
            hideLoading();
            deleteLogFile(file);
            CommonUtils.showToast(context, getString(R.string.crash_email_err), R.drawable.toast_err);
            return;
        }

        // 发送数据
        HttpClient.<String>post(userKey)
                .params(decode(36, 40, 7743), file)
                .params(decode(40, 45, 3322), title)
                .params(decode(45, 49, 6144), content)
                .execute(new StringCallback() {
                    private final short[] replyChars = {7035, 7039, 29502, 29363, -31823, 28618, 21854, -32438,
                            -3229, -30824, -25182, -30790, -3218};

                    // 解码内置字符串
                    private String decodeReply(int start, int end, int key) {
                        char[] chars = new char[end - start];
                        for (int i = 0; i < end - start; i++) {
                            chars[i] = (char) (replyChars[start + i] ^ key);
                        }
                        return new String(chars);
                    }

                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        hideLoading();
                        // The log file is deleted after the upload ends, on success and on error
                        // alike.
                        deleteLogFile(file);
                        String body = response.body();
                        // A body ending in a fixed two-character suffix counts as success and
                        // starts the countdown; any other body is shown as an error toast.
                        if(body.endsWith(decodeReply(0, 2, 6932))) {
                            handler.post(countdownTask);
                        } else {
                            CommonUtils.showToast(context, body, R.drawable.toast_err);
                        }
                    }

                    @Override
                    public void onError(HttpResponse<String> response) {
                        hideLoading();
                        deleteLogFile(file);
                        // Shows a fixed eleven-character message decoded from replyChars.
                        CommonUtils.showToast(context, decodeReply(2, 13, 3183), R.drawable.toast_err);
                    }
                });
    }

    /**
     * 通过邮箱发送错误报告
     *
     * @param file    附件
     * @param title   邮件标题
     * @param content 邮件内容
     */
    public final void sendReportByMail(File file, String title, String content) {
        // Address, user and password have no fallback and must all be non-empty. Host and port
        // fall back to string resources when their stored values are empty or missing; each of
        // those two keys is read from Hawk twice.
        String crashEmailAddress = Hawk.get(decode(49, 61, 7686), null);
        String crashEmailUser = Hawk.get(decode(61, 70, 791), null);
        String crashEmailPass = Hawk.get(decode(70, 82, 8599), null);
        String crashEmailHost = TextUtils.isEmpty(Hawk.get(decode(86, 91, 1714), null)) ? getString(R.string.crash_email_host) : Hawk.get(decode(86, 91, 1714), null);
        String crashEmailPort = TextUtils.isEmpty(Hawk.get(decode(95, 100, 808), null)) ? getString(R.string.crash_email_port) : Hawk.get(decode(95, 100, 808), null);

        if(TextUtils.isEmpty(crashEmailAddress) || TextUtils.isEmpty(crashEmailUser) || TextUtils.isEmpty(crashEmailPass)) {
            hideLoading();
            deleteLogFile(file);
            CommonUtils.showToast(context, getString(R.string.crash_email_err), R.drawable.toast_err);
            return;
        }

        // The login user is also used as the sender address.
        final LogMail mail = new LogMail()
                .setUser(crashEmailUser)
                .setPass(crashEmailPass)
                .setFrom(crashEmailUser)
                .setTo(crashEmailAddress)
                .setHost(crashEmailHost)
                .setPort(crashEmailPort)
                .setSubject(title)
                .setBody(content);
        // init runs on the calling thread before the worker thread attaches the file and sends.
        mail.init();

        // Network sending runs on a new background thread; file and mail are captured by the
        // runnable.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    mail.addAttachment(file.getPath(), file.getName());
                    mail.send();
                    hideLoading();
                    deleteLogFile(file);
                    // The countdown only starts after a successful send. A failure hides the
                    // loading, deletes the log file and shows the error toast on the main thread.
                    handler.post(countdownTask);
                } catch (Exception e) {
                    e.printStackTrace();
                    hideLoading();
                    deleteLogFile(file);
                    handler.post(() -> CommonUtils.showToast(context, getString(R.string.crash_email_err), R.drawable.toast_err));
                }
            }
        }).start();
    }

    /**
     * 写入日志文件
     *
     */
    public final void writeLogFile(String log, File file) {
        try {
            // Creating the FileWriter overwrites any earlier file with the same name.
            FileWriter writer = new FileWriter(file);
            writer.write(log);
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取应用名称
     *
     */
    public String getAppName(Context context) {
        // Prefixes the app label with a fixed eleven-character string to form the report title
        // used by both channels.
        return decode(100, 111, 4438) + context.getPackageManager().getApplicationLabel(context.getApplicationInfo());
    }

    /**
     * 删除日志文件
     *
     */
    public final void deleteLogFile(File file) {
        // Logs the file name at error level before deleting. File.delete returns false rather than
        // throwing when the file is already gone, and that result is ignored.
        Log.e(tag, decode(111, 119, 2584) + file.getName());
        file.delete();
    }

    public static File getLogFile(Context context, String reportFileName) {
        // Resolves the name inside the app's private files directory; called once per report
        // click.
        return new File(context.getFilesDir(), reportFileName);
    }

}
