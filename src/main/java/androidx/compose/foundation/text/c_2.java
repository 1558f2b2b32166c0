package androidx.compose.foundation.text;

/**
 * The app's shared message builders under this name: a text followed by a value.
 */
public final class c_2 {

    /** prefix followed by value, as in "The tag for x is invalid. Received: " + tag. */
    public static String b(String prefix, Object value) {
        return prefix + value;
    }

    /** prefix followed by value. */
    public static String c(String prefix, String value) {
        return prefix + value;
    }
}
