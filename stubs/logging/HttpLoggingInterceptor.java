// Stand-in for OkGo 3.x's HttpLoggingInterceptor, written from this app's callers; runs over OkHttp.
package logging;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/** Logs calls through java.util.logging.Logger.getLogger(tag). */
public class HttpLoggingInterceptor implements Interceptor {

    public enum LogLevel { NONE, BASIC, HEADERS, BODY }

    private static final long MAX_REQUEST_BODY = 4096;
    private static final long MAX_RESPONSE_BODY = 64 * 1024;

    private final Logger logger;
    private volatile LogLevel printLevel = LogLevel.NONE;
    private volatile Level level = Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    /** How much to log: nothing, request/response lines, plus headers, plus text bodies. */
    public void setPrintLevel(LogLevel level) {
        printLevel = level == null ? LogLevel.NONE : level;
    }

    /** The java.util.logging level of the log lines; Level.OFF logs nothing. */
    public void setLevel(Level level) {
        this.level = level == null ? Level.INFO : level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        LogLevel print = printLevel;
        Level lv = level;
        if (print == LogLevel.NONE || lv == Level.OFF || !logger.isLoggable(lv)) {
            return chain.proceed(request);
        }
        boolean headers = print == LogLevel.HEADERS || print == LogLevel.BODY;
        boolean bodies = print == LogLevel.BODY;

        logger.log(lv, "--> " + request.method() + " " + request.url());
        if (headers) {
            logHeaders(lv, request.headers());
        }
        RequestBody requestBody = request.body();
        if (bodies && requestBody != null) {
            long length = requestBody.contentLength();
            if (isText(requestBody.contentType()) && length >= 0 && length <= MAX_REQUEST_BODY) {
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                logger.log(lv, buffer.readString(charset(requestBody.contentType())));
            } else {
                logger.log(lv, "(request body omitted: " + requestBody.contentType() + ", " + length + " bytes)");
            }
        }

        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log(lv, "<-- HTTP FAILED: " + e);
            throw e;
        }
        long ms = (System.nanoTime() - start) / 1_000_000L;
        logger.log(lv, "<-- " + response.code() + " " + response.message() + " " + response.request().url()
                + " (" + ms + "ms)");
        if (headers) {
            logHeaders(lv, response.headers());
        }
        if (bodies && response.body() != null) {
            MediaType type = response.body().contentType();
            if (isText(type)) {
                logger.log(lv, response.peekBody(MAX_RESPONSE_BODY).string());
            } else {
                logger.log(lv, "(response body omitted: " + type + ")");
            }
        }
        return response;
    }

    private void logHeaders(Level lv, Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            logger.log(lv, headers.name(i) + ": " + headers.value(i));
        }
    }

    private static boolean isText(MediaType type) {
        if (type == null) {
            return false;
        }
        if ("text".equals(type.type())) {
            return true;
        }
        String subtype = type.subtype().toLowerCase();
        return subtype.contains("json") || subtype.contains("xml") || subtype.contains("html")
                || subtype.contains("plain") || subtype.contains("x-www-form-urlencoded");
    }

    private static Charset charset(MediaType type) {
        Charset cs = type == null ? null : type.charset(null);
        return cs == null ? StandardCharsets.UTF_8 : cs;
    }
}
