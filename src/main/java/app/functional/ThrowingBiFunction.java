/*
 * Function of two arguments whose invoke may throw any exception.
 */
package app.functional;

public interface ThrowingBiFunction<T1, T2, R> {
    R invoke(T1 t1, T2 t2) throws Exception;
}
