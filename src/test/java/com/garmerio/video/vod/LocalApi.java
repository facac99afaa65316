package com.garmerio.video.vod;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;


import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.core.AppConfig;
import app.core.CommonUtils;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Test rule: a local server that every request reaches through the JVM proxy setting. Nothing in
 * the app stores the server address that AppConfig's paths start with, so the paths a screen uses
 * get a plain test address, "http://api.test/NAME/", restored afterwards. Replies are chosen by
 * path NAME; every request is kept in {@link #requests}.
 */
public class LocalApi extends app.net.LocalServer {
    /**
     * A copy-on-write list, because the dispatcher adds lines on server threads while the test
     * thread reads them.
     */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Read on server threads, so fill it before the request is sent. If more than one entry
     * matches a line, HashMap order decides which reply is used.
     */
    public final Map<String, MockResponse> replies = new HashMap<>();
    private final String[] paths;
    private final Map<Field, Object> saved = new HashMap<>();

    public LocalApi(String... paths) {
        this.paths = paths;
    }

    @Override
    protected void before() throws Throwable {
        // Replaces queued replies: each reply is chosen by path name.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request.getRequestLine());
                for (Map.Entry<String, MockResponse> e : replies.entrySet()) {
                    // Both slashes are required, so one name that is a prefix of another does not
                    // match.
                    if (request.getRequestLine().contains("/" + e.getKey() + "/")) {
                        return e.getValue();
                    }
                }
                // Unmatched requests get "{}" rather than waiting for a queued reply.
                return new MockResponse().setBody("{}");
            }
        });
        super.before();
        // getField throws for a name that is not a public AppConfig field. Each original value is
        // saved before it is overwritten.
        for (String path : paths) {
            Field field = AppConfig.class.getField(path);
            saved.put(field, field.get(null));
            // The trailing slash lets the "/NAME/" matching find these requests.
            put(field, "http://api.test/" + path + "/");
        }
        // The field is static, so it is cleared to keep a dialog left by an earlier test out of
        // this one.
        CommonUtils.loadingDialog = null;
    }

    @Override
    protected void after() {
        // after() cannot throw checked exceptions, so restore failures are rethrown unchecked.
        super.after();
        try {
            for (Map.Entry<Field, Object> e : saved.entrySet()) {
                put(e.getKey(), e.getValue());
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void reply(String path, String body) {
        replies.put(path, new MockResponse().setBody(body));
    }

    /** Requests so far whose line holds "/NAME/". */
    public long count(String path) {
        return requests.stream().filter(r -> r.contains("/" + path + "/")).count();
    }

    /** The latest request whose line holds "/NAME/". */
    public String last(String path) {
        // Returns null when no request matched.
        String found = null;
        for (String r : requests) {
            if (r.contains("/" + path + "/")) {
                found = r;
            }
        }
        return found;
    }

    /** Runs the main looper, where replies are delivered, until the condition holds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds of 10 ms, about 3 s. It returns quietly on timeout, so callers must
        // assert the condition afterwards.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Sets a static field, final or not (AppConfig's paths are final), through sun.misc.Unsafe. */
    private static void put(Field field, Object value) throws Exception {
        // Writes through the field's static base and offset, which ignores final. The volatile put
        // makes the new value visible to other threads.
        Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
        Field theUnsafe = unsafeClass.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        Object unsafe = theUnsafe.get(null);
        Object base = unsafeClass.getMethod("staticFieldBase", Field.class).invoke(unsafe, field);
        long offset = (long) unsafeClass.getMethod("staticFieldOffset", Field.class).invoke(unsafe, field);
        Method putObject = unsafeClass.getMethod("putObjectVolatile", Object.class, long.class, Object.class);
        putObject.invoke(unsafe, base, offset, value);
    }
}
