// Stand-in for OkGo 3.x's FileCallback, written from this app's callers; runs over OkHttp.
package app.net.callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import app.net.HttpClient;
import app.net.model.Progress;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Saves the reply body to {@code destFileDir/destFileName} and delivers that File. The copy runs on
 * the worker thread; {@link #downloadProgress} is posted to the main thread about every 1% and once
 * at the end (only at the end when the server gives no length).
 */
public abstract class FileCallback extends AbsCallback<File> {

    private final String destFileDir;
    private final String destFileName;

    /** {@code destFileName} may be null: the last path segment of the URL is used then. */
    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            throw new IOException("reply has no body");
        }
        File dir = new File(destFileDir);
        if (!dir.isDirectory() && !dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException("cannot create folder " + dir);
        }
        File file = new File(dir, fileName(response));
        long total = body.contentLength();
        long current = 0;
        float lastReported = 0f;
        boolean done = false;
        try (body; InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                current += n;
                if (total > 0) {
                    float fraction = Math.min(1f, (float) current / total);
                    if (fraction - lastReported >= 0.01f && fraction < 1f) {
                        lastReported = fraction;
                        report(new Progress(current, total, fraction));
                    }
                }
            }
            out.flush();
            done = true;
        } finally {
            if (!done) {
                file.delete();
            }
        }
        report(new Progress(current, total > 0 ? total : current, 1f));
        return file;
    }

    /**
     * OkGo takes the name from a Content-Disposition header before the URL; this stub uses only
     * the URL's last path segment.
     */
    private String fileName(Response response) {
        if (destFileName != null && !destFileName.isEmpty()) {
            return destFileName;
        }
        List<String> segments = response.request().url().pathSegments();
        String last = segments.isEmpty() ? "" : segments.get(segments.size() - 1);
        return last.isEmpty() ? "download" : last;
    }

    private void report(Progress progress) {
        HttpClient.getInstance().getDelivery().post(() -> downloadProgress(progress));
    }
}
