/*
 * Function of three arguments whose invoke may throw any exception.
 */
package app.functional;

public interface ThrowingTriFunction<T1, T2, T3, R> {
    R invoke(T1 t1, T2 t2, T3 t3) throws Exception;
}
