/*
 * Generic marker interface with two type parameters and no methods.
 */
package app.functional;

public interface BiMarker<T1, T2> {
}
