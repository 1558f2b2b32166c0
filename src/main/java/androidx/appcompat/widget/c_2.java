package androidx.appcompat.widget;

/**
 * The app's three-part string concatenation: {@code e(a, sep, b)} gives
 * {@code a + sep + b}.
 */
public final class c_2 {
    private c_2() {
    }

    public static String e(String first, String separator, String second) {
        return first + separator + second;
    }
}
