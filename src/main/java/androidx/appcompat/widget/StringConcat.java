package androidx.appcompat.widget;

/**
 * The app's three-part string concatenation: {@code concat(a, sep, b)} gives
 * {@code a + sep + b}.
 */
public final class StringConcat {
    private StringConcat() {
    }

    public static String concat(String first, String separator, String second) {
        return first + separator + second;
    }
}
