/*
 * Loads a fixed list of native libraries through System.loadLibrary and reports whether they all
 * loaded. ensureLoaded calls loadLibraries, which tries the load on the first call, records
 * success or the UnsatisfiedLinkError, and clears the pending flag. Both methods are synchronized
 * on the instance, so concurrent callers never run the load loop twice.
 */
package nativeloader;

import app.errors.WrappedException;

import java.util.ArrayList;

public class NativeLibraryLoader implements Loadable {
    
    /**
     * Libraries are loaded in list order. The initializer adds one entry, decoded from the table.
     */
    public static final ArrayList<String> libraryNames = new ArrayList<String>() {
        private static short[] $ = {2859, 2855, 2854, 2859, 2861, 2857, 2852};

        {
            add($(0, 7, 2888));
        }

        // Decodes a slice of the table by XOR with the given key.
        private static String $(int i, int i1, int i2) {
            char[] cs = new char[i1 - i];
            for (int i3 = 0; i3 < i1 - i; i3++) {
                cs[i3] = (char) ($[i + i3] ^ i2);
            }
            return new String(cs);
        }
    };
    
    public boolean loadPending = true;
    public boolean loaded = false;
    /**
     * Holds the UnsatisfiedLinkError from a failed attempt and stays null after success.
     */
    public volatile UnsatisfiedLinkError loadError = null;

    @Override
    public synchronized void ensureLoaded() throws WrappedException {
        if (!loadLibraries()) {
            throw new WrappedException(loadError);
        }
    }


    // Loads the libraries on the first call only; later calls return the stored result.
    public final synchronized boolean loadLibraries() {
        if (loadPending){
            try {
                for (String name : libraryNames) {
                    System.loadLibrary(name);
                }
                // Reached only when every name loaded. A failure partway leaves the earlier
                // libraries loaded but makes the result false.
                loaded = true;
            } catch (UnsatisfiedLinkError error) {
                loadError = error;
                loaded = false;
            }
            // Cleared after success or after an UnsatisfiedLinkError. Any other throwable leaves
            // it set, so the next call tries again.
            loadPending = false;
        }
        else{
            return loaded;
        }
        return loaded;
    }
}
