package text;

/**
 * Base of StringsKt; holds no members.
 */
public class StringsBase {
}
