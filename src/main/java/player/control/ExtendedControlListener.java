/*
 * Adds callbacks for completion, an error code, progress, prepared, and layout changes with the
 * old orientation.
 */
package player.control;

public interface ExtendedControlListener extends ControlListener {

    void onCompletion();

    void onError(int what);

    void onProgress(int progress);

    void onPrepared();

    void onLayoutChanged(int screenWidthPixels, int screenHeightPixels, int oldOrientation);

}
