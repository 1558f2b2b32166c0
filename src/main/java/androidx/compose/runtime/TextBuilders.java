package androidx.compose.runtime;

/** Starts a string builder with the given text, for callers that append to it. */
public final class TextBuilders {
    private TextBuilders() {
    }

    public static StringBuilder startWith(String text) {
        return new StringBuilder().append(text);
    }
}
