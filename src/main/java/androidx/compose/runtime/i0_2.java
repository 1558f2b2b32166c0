package androidx.compose.runtime;

/** Starts a string builder with the given text, for callers that append to it. */
public final class i0_2 {
    private i0_2() {
    }

    public static StringBuilder f(String text) {
        return new StringBuilder().append(text);
    }
}
