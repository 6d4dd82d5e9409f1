/*
 * Narrows Queue so that poll declares no checked exception.
 */
package util.queue;

public interface PollableQueue<T> extends Queue<T> {

    @Override
    T poll();
}
