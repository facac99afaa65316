/*
 * Deletes files recursively. clearCache empties the internal and external cache directories by
 * passing each child to deleteDir, and leaves the two directories themselves in place.
 */
package app.core;

import android.content.Context;

import java.io.File;

/**
 * 缓存清理
 */
public class CacheUtils {

    /** 删除目录及其中所有文件 */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return false;
        }
        // listFiles gives null for a plain file or on an I/O error, so such an entry goes straight
        // to delete.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        // The result only reports this entry. Results for children are ignored, but a child left
        // behind makes this delete fail.
        return dir.delete();
    }

    /** 清空应用的内部和外部缓存目录 */
    public static void clearCache(Context context) {
        clearDir(context.getCacheDir());
        clearDir(context.getExternalCacheDir());
    }

    private static void clearDir(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
    }
}
