/*
 * Holds two fixed int keys that ViewTags copies into its own fields.
 */
package app.viewtag;

public final class ResIds {

    public static final int flagKeyId;

    public static final int tagKeyId;

    static {
        flagKeyId = 2131296580;
        tagKeyId = 2131296753;
    }
}
