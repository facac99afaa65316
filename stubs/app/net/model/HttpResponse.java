// Stand-in for OkGo 3.x's Response, written from this app's callers; runs over OkHttp.
package app.net.model;

/** Outcome of a request handed to a callback: a converted body on success, an exception on error. */
public final class HttpResponse<T> {

    private final T body;
    private final int code;
    private final Throwable exception;

    /** A successful outcome. */
    public HttpResponse(T body, int code) {
        this(body, code, null);
    }

    private HttpResponse(T body, int code, Throwable exception) {
        this.body = body;
        this.code = code;
        this.exception = exception;
    }

    public static <T> HttpResponse<T> success(T body, int code) {
        return new HttpResponse<>(body, code, null);
    }

    /** A failed outcome; {@code code} is -1 when no reply came back. */
    public static <T> HttpResponse<T> error(int code, Throwable exception) {
        return new HttpResponse<>(null, code, exception);
    }

    public T body() {
        return body;
    }

    /** HTTP status code, or -1 when there was no reply. */
    public int code() {
        return code;
    }

    public Throwable getException() {
        return exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    @Override
    public String toString() {
        return "HttpResponse{code=" + code + ", body=" + body + ", exception=" + exception + "}";
    }
}
