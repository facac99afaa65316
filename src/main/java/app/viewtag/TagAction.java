package app.viewtag;

/**
 * An action kept in a view's ActionList.
 */
public interface TagAction {

    /**
     * Takes and returns nothing, so any needed state must be captured beforehand.
     */
    void run();
}
