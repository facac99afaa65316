/*
 * Exposes one static final int constant, viewId, which callers inline when compiled.
 */
package res.views;

public final class ViewIds {

    public static final int viewId = 2131297142;
}
