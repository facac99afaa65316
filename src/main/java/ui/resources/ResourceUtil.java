/*
 * Static resource helpers: drawables come from appcompat's ResourceManagerInternal, a restricted
 * API (hence the suppression), and color state lists come from ContextCompat.
 */
package ui.resources;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.core.content.ContextCompat;


@SuppressLint("RestrictedAPI")
public final class ResourceUtil {
    public static Drawable getDrawable(Context context, int imageResId) {
        return ResourceManagerInternal.get().getDrawable(context, imageResId);
    }

    public static ColorStateList getColorStateList(Context context, int colorResId) {
        return ContextCompat.getColorStateList(context, colorResId);
    }
}
