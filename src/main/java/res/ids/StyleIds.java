/*
 * Exposes one static final int constant, styleId, which callers inline when compiled.
 */
package res.ids;

public final class StyleIds {

    public static final int styleId = 2131689841;
}
