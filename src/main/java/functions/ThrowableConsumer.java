package functions;

import io.reactivex.functions.Consumer;

/** An Rx consumer of any value, whose accept may throw. */
public interface ThrowableConsumer extends Consumer<Object> {
}
