/*
 * Declares one method that returns an RxJava ObservableSource of T.
 */
package util.queue;

import io.reactivex.ObservableSource;

public interface FutureSource<T> {
    ObservableSource<T> source();
}
