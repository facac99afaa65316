package ui.resources;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.z_2;

import compat.ContextResources;

@SuppressLint("RestrictedAPI")
public final class ResourceUtil {
    public static Drawable getDrawable(Context context, int imageResId) {
        return z_2.h().j(context, imageResId);
    }

    public static ColorStateList getColorStateList(Context context, int colorResId) {
        return ContextResources.getColorStateList(context, colorResId);
    }
}
