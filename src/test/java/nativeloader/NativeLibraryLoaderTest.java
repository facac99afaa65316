package nativeloader;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.util.ArrayList;

import app.errors.WrappedException;

public class NativeLibraryLoaderTest {

    @Test
    public void failedLoadIsWrappedAndNotRetried() {
        // The app's library is an Android build: the JVM cannot load it.
        NativeLibraryLoader loader = new NativeLibraryLoader();
        try {
            loader.ensureLoaded();
            fail();
        } catch (WrappedException e) {
            // The link error is wrapped, and the same object is kept in loadError.
            assertTrue(e.getCause() instanceof UnsatisfiedLinkError);
            assertSame(loader.loadError, e.getCause());
        }
        UnsatisfiedLinkError first = loader.loadError;
        assertFalse(loader.loadLibraries());
        // A second attempt returns false and keeps the first error: it is not retried.
        assertSame(first, loader.loadError);
    }

    @Test
    public void loadsWhenEveryLibraryLoads() throws Exception {
        // No library here can be loaded into the JVM safely: with none listed, every load succeeds.
        ArrayList<String> names = new ArrayList<>(NativeLibraryLoader.libraryNames);
        // libraryNames is static; it is restored in finally so other tests see the full list.
        NativeLibraryLoader.libraryNames.clear();
        try {
            NativeLibraryLoader loader = new NativeLibraryLoader();
            loader.ensureLoaded();
            assertTrue(loader.loaded);
        } finally {
            NativeLibraryLoader.libraryNames.clear();
            NativeLibraryLoader.libraryNames.addAll(names);
        }
    }
}
