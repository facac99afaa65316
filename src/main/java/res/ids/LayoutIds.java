/*
 * Exposes one static final int constant, layoutId, which callers inline when compiled.
 */
package res.ids;

public final class LayoutIds {

    public static final int layoutId = 2130968697;
}
