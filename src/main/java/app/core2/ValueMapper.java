package app.core2;

/**
 * Mapper that goes with a ValueSource's payload.
 */
public interface ValueMapper {
}
