package androidx.compose.foundation.text;

/**
 * The app's shared message builders under this name: a text followed by a value.
 */
public final class StringConcat {

    /** prefix followed by value, as in "The tag for x is invalid. Received: " + tag. */
    public static String concat(String prefix, Object value) {
        return prefix + value;
    }

    /** prefix followed by value. */
    public static String concatString(String prefix, String value) {
        return prefix + value;
    }
}
