/*
 * Supplies a boolean; getAsBoolean may throw any checked exception.
 */
package app.functional;

public interface ThrowingBooleanSupplier {
    boolean getAsBoolean() throws Exception;
}
