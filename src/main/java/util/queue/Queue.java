/*
 * Queue contract with offer, clear, isEmpty and a poll that may throw.
 */
package util.queue;

public interface Queue<T> {

    boolean offer(T item);

    void clear();

    boolean isEmpty();

    T poll() throws Exception;
}
