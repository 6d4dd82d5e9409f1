package util.queue;

import reactive.Source;

/**
 * Gives access to a Source of values of type T.
 */
public interface FutureSource<T> {
    Source<T> source();
}
