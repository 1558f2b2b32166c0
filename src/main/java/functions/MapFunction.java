package functions;

/** Maps one value to another (androidx.compose.animation.core.AdapterHelpers). */
public interface MapFunction {
    Object apply(Object value);
}
