/*
 * Turns a play link into a playable address and reports the outcome through a PlaybackListener.
 * Links that are empty or already look like media go to parseLocal, which posts the result to the
 * main looper. Other links are fetched with an HTTP GET, and the JSON reply is read as a
 * ParseResult. The reply gives a final address with referer, mode and headers, a further page link
 * passed back through onRedirect, or an invalid or failed result. cancel sets a flag that each
 * callback checks, and each new parse clears that flag.
 */
package parser;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.Map;

import app.net.HttpClient;
import app.net.callback.StringCallback;
import app.net.model.HttpResponse;
import app.player.PlaybackListener;

/**
 * 解析播放地址：媒体地址直接返回，页面地址交给解析接口
 */
public class VideoParser {

    /**
     * Reply of the parse request: the real address, its referer, the player mode and the headers.
     */
    public static class ParseResult {
        public String url;
        public String referer;
        /**
         * Passed straight to onParsed; parseLocal always uses 0.
         */
        public int playMode;
        /**
         * Turned into a JSON object string for onParsed; missing headers become an empty string.
         */
        public Map<String, String> headers;
    }

    public Context context;
    public PlaybackListener callback;
    public boolean cancelled = false;
    /**
     * A main-looper handler, so parseLocal delivers its result on the UI thread and only after the
     * calling method has returned.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public VideoParser(Context context, PlaybackListener callback) {
        this.context = context;
        this.callback = callback;
    }

    public void cancel() {
        cancelled = true;
    }

    public static boolean isMediaUrl(String url) {
        String path = Uri.parse(url).getPath();
        return url.startsWith("rtmp") || url.startsWith("rtsp")
                || (path != null && path.toLowerCase().matches(".*\\.(m3u8|mp4|flv|mkv|ts|mov|avi|mp3)$"));
    }

    /**
     * 本地解析：地址本身就是播放地址
     */
    public void parseLocal(final String url) {
        // Resetting the flag lets a parser be reused after cancel. A cancel made before the posted
        // runnable runs still suppresses the result.
        cancelled = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (cancelled) {
                    return;
                }
                if (TextUtils.isEmpty(url)) {
                    callback.onSourceInvalid(url);
                } else {
                    // The link serves as both address and referer, with mode 0 and no headers.
                    callback.onParsed(url, url, 0, "");
                }
            }
        });
    }

    public void parse(final String url, final String userAgent, String params) {
        cancelled = false;
        if (TextUtils.isEmpty(url) || isMediaUrl(url)) {
            parseLocal(url);
            return;
        }
        HttpClient.<String>get(url + (params == null ? "" : params)).tag(this)
                .headers("User-Agent", userAgent == null ? "" : userAgent)
                .execute(new StringCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                if (cancelled) {
                    return;
                }
                ParseResult result = null;
                try {
                    // Gson errors such as a non-JSON body are caught, and the reply is then
                    // treated like an empty result.
                    result = new Gson().fromJson(response.body(), ParseResult.class);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                if (result == null || TextUtils.isEmpty(result.url)) {
                    callback.onSourceInvalid(url);
                } else if (!isMediaUrl(result.url)) {
                    // 解析出另一个页面，交给调用方再解析
                    callback.onRedirect(userAgent, result.url);
                } else {
                    String headers = result.headers == null ? "" : new JSONObject(result.headers).toString();
                    // When the reply has no referer, the original page link is used as the
                    // referer.
                    callback.onParsed(result.url, TextUtils.isEmpty(result.referer) ? url : result.referer,
                            result.playMode, headers);
                }
            }

            @Override
            public void onError(HttpResponse<String> response) {
                if (cancelled) {
                    return;
                }
                // A 404 marks this source invalid; any other error reports a general parse
                // failure, so the listener can tell the two apart.
                if (response.code() == 404) {
                    callback.onSourceInvalid(url);
                } else {
                    callback.onParseFailed();
                }
            }
        });
    }
}
