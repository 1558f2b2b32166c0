package functions;

/** Maps one value to another (androidx.compose.animation.core.g_2). */
public interface MapFunction {
    Object apply(Object value);
}
