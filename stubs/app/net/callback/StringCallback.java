// Stand-in for OkGo 3.x's StringCallback, written from this app's callers; runs over OkHttp.
package app.net.callback;

import okhttp3.Response;
import okhttp3.ResponseBody;

/** Delivers the reply body as a String (null when the reply has no body). */
public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        try (body) {
            return body.string();
        }
    }
}
