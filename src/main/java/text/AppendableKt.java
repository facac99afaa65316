/*
 * Appends one element to an Appendable and picks how to turn it into text. A supplied transform
 * takes precedence over everything else. Without one, null and CharSequence values are appended as
 * they are, a Character is appended as a single char, and anything else goes through
 * String.valueOf.
 */
package text;

import java.io.IOException;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public class AppendableKt {

    private static short[] $ = {3750, 3822, 3826, 3827, 3817, 3748};

    // Decodes a slice of the table by XOR with the given key.
    private static String $(int i, int i1, int i2) {
        char[] cs = new char[i1 - i];
        for (int i3 = 0; i3 < i1 - i; i3++) {
            cs[i3] = (char) ($[i + i3] ^ i2);
        }
        return new String(cs);
    }

    public static final <T> void appendElement(Appendable appendable, T element, Function1<? super T, ? extends CharSequence> transform) throws IOException {
        // Only appendable is checked for null. element and transform may both be null.
        Intrinsics.checkNotNullParameter(appendable, $(0, 6, 3738));
        if (transform != null) {
            appendable.append(transform.invoke(element));
            return;
        }
        // For a null element, append(CharSequence) is called with null, which under the Appendable
        // contract appends the four characters null.
        if (element == null || element instanceof CharSequence) {
            appendable.append((CharSequence) element);
        } else if (element instanceof Character) {
            appendable.append(((Character) element).charValue());
        } else {
            appendable.append(String.valueOf(element));
        }
    }

}
