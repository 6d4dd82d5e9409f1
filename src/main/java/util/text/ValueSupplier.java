package util.text;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

/**
 * Supplies a value.
 */

public interface ValueSupplier<T> {

    /**
     * Retrieves the value from this supplier.
     *
     * @return the supplied value.
     */

    @CanIgnoreReturnValue
    T get();
}
