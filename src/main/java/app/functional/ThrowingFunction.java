/*
 * Function of one argument; apply may throw any checked exception.
 */
package app.functional;

public interface ThrowingFunction<T, R> {
    R apply(T t) throws Exception;
}
