package checks;

import kotlin.jvm.internal.Intrinsics;

/**
 * Null checks of the Kotlin runtime: a null parameter or a null platform result throws.
 */
public final class NullChecks {

    public static void checkNotNullParameter(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void checkNotNullValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }
}
