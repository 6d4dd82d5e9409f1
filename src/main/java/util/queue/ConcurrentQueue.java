/*
 * Combines SizedQueue with RxJava's Disposable, so such queues can be disposed.
 */
package util.queue;

import io.reactivex.disposables.Disposable;

public interface ConcurrentQueue<T> extends SizedQueue<T>, Disposable {
}
