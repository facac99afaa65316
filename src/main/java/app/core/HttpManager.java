/*
 * Builds the app's OkHttp clients. init runs an environment check, initializes HttpClient, builds
 * the main client with a logging interceptor, 60-second timeouts and TLS settings, stores it in
 * the static client field and hands it to HttpClient. It then builds a second client for the media
 * source helper. Log verbosity for both clients follows LogConfig.logLevel: above 5, bodies are
 * logged; otherwise an interceptor is still added but switched off. configureSsl is shared by both
 * builders.
 */
package app.core;

import com.garmerio.video.application.MyApplication;

import java.io.File;
import java.security.KeyStore;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import agent.UserAgentHolder;
import guard.AppGuard;
import app.net.HttpClient;
import app.media.ExoMediaSourceHelper;
import logging.HttpLoggingInterceptor;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import ssl.HostVerifier;

//http管理
public class HttpManager {
    public static OkHttpClient client;
    private static short[] encodedChars = { 1610,1646,1602,1642,1606,1636,1638,1645,1632,6593,6629,6601,6625,8659,8695,8665,8676,8691,8652,8688,8701,8677,8697,8686};
    /**
     * Computed at class load from the application's cache directory, so MyApplication must already
     * have an instance when HttpManager is first touched.
     */
    public static File cacheDir = new File(MyApplication.getInstance().getCacheDir().toString(),decode(0,9,0x605));

    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(chars);
    }

    public static void init() {
        AppGuard.init();
        // If the guard reports an unsafe environment, the process is ended before any client is
        // built.
        if (AppGuard.isEnvironmentUnsafe(MyApplication.getInstance())) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        HttpClient.getInstance().init(MyApplication.getInstance());
        Cache cache = new Cache(cacheDir, 10*1024*1024);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (LogConfig.logLevel > 5) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(decode(9,13,0x198e));
            interceptor.setPrintLevel(HttpLoggingInterceptor.LogLevel.BODY);
            interceptor.setLevel(Level.INFO);
            builder.addInterceptor(interceptor);
        }else {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(decode(9,13,0x198e));
            interceptor.setPrintLevel(HttpLoggingInterceptor.LogLevel.NONE);
            interceptor.setLevel(Level.OFF);
            builder.addInterceptor(interceptor);
        }
        builder.connectTimeout(60, TimeUnit.SECONDS)  // 设置连接超时时间
                .readTimeout(60, TimeUnit.SECONDS)     // 设置读取超时时间
                .writeTimeout(60, TimeUnit.SECONDS);

        // Failures are only printed. The same builder then continues with whatever TLS settings it
        // had before the call.
        try {
            builder = configureSsl(builder);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The user agent is set before build so it is in place once the client is published.
        UserAgentHolder.setUserAgent(CommonUtils.getUserAgent());
        client =builder.build();
        HttpClient.getInstance().setOkHttpClient(client);
        initMediaSourceClient();
    }

    public static void initMediaSourceClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (LogConfig.logLevel > 5) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(decode(13,24,0x219c));
            interceptor.setPrintLevel(HttpLoggingInterceptor.LogLevel.BODY);
            interceptor.setLevel(Level.INFO);
            builder.addInterceptor(interceptor);
        }else {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(decode(13,24,0x219c));
            interceptor.setPrintLevel(HttpLoggingInterceptor.LogLevel.NONE);
            interceptor.setLevel(Level.OFF);
            builder.addInterceptor(interceptor);
        }
        // The media client sets no explicit timeouts, so OkHttp's defaults apply. It retries
        // failed connections and follows redirects, including redirects between http and https.
        builder.retryOnConnectionFailure(true);
        builder.followRedirects(true); // 自动重定向
        builder.followSslRedirects(true); // 支持SSL重定向
        try {
            builder = configureSsl(builder);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        ExoMediaSourceHelper.getInstance(MyApplication.getInstance()).setOkHttpClient(builder.build());
    }


    /**
     * Passing a null KeyStore to init makes the factory use the platform's default trusted
     * certificates. The first trust manager is cast to X509TrustManager and reused both for the
     * socket factory and for certificate checks. Checked failures are rethrown unchecked, and both
     * callers catch them as Throwable.
     */
    public static synchronized OkHttpClient.Builder configureSsl(OkHttpClient.Builder builder) {
        try {
            // 使用系统默认的证书校验
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            final X509TrustManager trustManager = (X509TrustManager) factory.getTrustManagers()[0];

            builder.sslSocketFactory(new TlsCompatSocketFactory(trustManager), trustManager);
            builder.hostnameVerifier(HostVerifier.hostnameVerifier);
            return builder;
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }

}
