package payloads;

/**
 * Message carried by an app.core2.ValueSource.
 */
public interface Payload {
}
