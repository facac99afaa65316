/*
 * Two guard helpers that throw when a condition is false: an IOException for I/O checks and an
 * IllegalStateException for state checks.
 */
package nativeloader;

import java.io.IOException;

public class Preconditions {

    public static void checkIo(boolean value, String text) throws IOException {
        if (!value) {
            throw new IOException(text);
        }
    }

    public static void checkState(boolean value, String text) {
        if (!value) {
            throw new IllegalStateException(text);
        }
    }

}
