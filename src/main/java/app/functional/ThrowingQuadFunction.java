/*
 * Function of four arguments whose invoke may throw any exception.
 */
package app.functional;

public interface ThrowingQuadFunction<T1, T2, T3, T4, R> {
    R invoke(T1 t1, T2 t2, T3 t3, T4 t4) throws Exception;
}
