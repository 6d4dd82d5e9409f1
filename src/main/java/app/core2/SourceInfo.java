package app.core2;

/**
 * Origin of a TimedValueSource.
 */
public interface SourceInfo {
}
