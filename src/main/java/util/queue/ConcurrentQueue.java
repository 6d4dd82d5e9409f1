package util.queue;

import disposal.Releasable;

/**
 * A sized queue that can also be released.
 */
public interface ConcurrentQueue<T> extends SizedQueue<T>, Releasable {
}
