package textbuild;

/**
 * A StringBuilder that starts with two given parts.
 */
public final class StringBuilders {
    private StringBuilders() {
    }

    public static StringBuilder startWith(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }
}
