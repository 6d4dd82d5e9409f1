/*
 * Exposes a Payload and a ValueMapper through two getters.
 */
package app.core2;

import payloads.Payload;

public interface ValueSource {
    Payload getPayload();
    ValueMapper getMapper();
}
