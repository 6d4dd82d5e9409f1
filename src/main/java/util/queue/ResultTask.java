/*
 * A Callable whose call method declares no checked exception.
 */
package util.queue;

import java.util.concurrent.Callable;

public interface ResultTask<T> extends Callable<T> {
    @Override
    T call();
}
