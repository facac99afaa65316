// Stand-in for OkGo 3.x's Progress, written from this app's callers; runs over OkHttp.
package app.net.model;

/** A download progress snapshot; each report is a new object. */
public class Progress {

    /** Fraction done, 0..1. */
    public float fraction;
    /** Bytes received so far. */
    public long currentSize;
    /** Expected bytes, or -1 when the server did not say. */
    public long totalSize;

    public Progress() {
    }

    public Progress(long currentSize, long totalSize, float fraction) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
        this.fraction = fraction;
    }

    @Override
    public String toString() {
        return "Progress{fraction=" + fraction + ", currentSize=" + currentSize + ", totalSize=" + totalSize + "}";
    }
}
