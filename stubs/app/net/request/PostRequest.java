// Stand-in for OkGo 3.x's PostRequest, written from this app's callers; runs over OkHttp.
package app.net.request;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * POST. With file parameters the body is multipart/form-data (strings as form parts, files as
 * application/octet-stream parts named after the file); otherwise it is a form-urlencoded body.
 */
public class PostRequest<T> extends Request<T, PostRequest<T>> {

    private static final MediaType OCTET_STREAM = MediaType.get("application/octet-stream");

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder newRequestBuilder() {
        return new okhttp3.Request.Builder().url(url).post(body());
    }

    private RequestBody body() {
        Map<String, List<String>> strings = params.getUrlParams();
        if (params.hasFiles()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, List<String>> e : strings.entrySet()) {
                for (String value : e.getValue()) {
                    multipart.addFormDataPart(e.getKey(), value);
                }
            }
            for (Map.Entry<String, List<File>> e : params.getFileParams().entrySet()) {
                for (File file : e.getValue()) {
                    // OkGo guesses each file part's media type from the file name; this stub
                    // always sends application/octet-stream.
                    multipart.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(file, OCTET_STREAM));
                }
            }
            return multipart.build();
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, List<String>> e : strings.entrySet()) {
            for (String value : e.getValue()) {
                form.add(e.getKey(), value);
            }
        }
        return form.build();
    }
}
