package subscribers;

import io.reactivex.observers.DisposableObserver;

/**
 * An Observer of one request's results that the caller can also dispose.
 */
public abstract class ResultSubscriber extends DisposableObserver<Object> {
}
