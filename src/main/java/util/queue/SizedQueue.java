/*
 * Extends Queue with a capacity query that takes an int argument.
 */
package util.queue;

public interface SizedQueue<T> extends Queue<T> {

    int remainingCapacity(int atLeast);
}
