/*
 * Keeps decoded bitmaps in one process-wide in-memory LruCache. Capacity and entry weights are
 * both measured in kilobytes. put never replaces a bitmap already stored under the same key.
 */
package app.core;

import android.graphics.Bitmap;
import android.util.LruCache;

public class ImageCache {
    public static ImageCache instance;
    public LruCache<String, Bitmap> cache;
    /**
     * For example, a 256 MB maximum heap gives 262144 KB, and the constructor then uses a capacity
     * of 32768 KB.
     */
    public int maxSizeKb = (int)(Runtime.getRuntime().maxMemory()/1024);

    public static ImageCache getInstance(){
        if (instance == null){
            instance = new ImageCache();
        }
        return instance;
    }

    public ImageCache(){
        if (this.cache == null){
            this.cache = new LruCache<String, Bitmap>(this.maxSizeKb / 8) {
                @Override
                public void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
                }

                @Override
                public int sizeOf(String key, Bitmap value) {
                    // Integer division rounds down, so a bitmap smaller than 1 KB weighs 0 against
                    // the capacity.
                    return value.getRowBytes() * value.getHeight() / 1024;
                }
            };
        }
    }

    public synchronized void put(String key,Bitmap bitmap){
        Bitmap oldBitmap = this.cache.get(key);
        if (oldBitmap == null && key != null && bitmap != null){
            this.cache.put(key, bitmap);
        }
    }

    public synchronized Bitmap get(String key){
        Bitmap bitmap = this.cache.get(key);
        if (key != null){
            return bitmap;
        }
        return null;
    }

    public void clear(){
        if (this.cache != null && this.cache.size()> 0){
            this.cache.evictAll();
        }
    }

}
