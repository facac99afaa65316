/*
 * Holds a single integer resource identifier constant used elsewhere in the app.
 */
package app.res;

public final class ResourceIds {
   public static final int resourceId = 2131297144;
}
