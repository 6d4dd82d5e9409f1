/*
 * Implements ValueSource by returning the Payload and ValueMapper passed to the constructor. It
 * also keeps a timestamp and a SourceInfo in public final fields for direct reads.
 */
package app.core2;

import payloads.Payload;

public class TimedValueSource implements ValueSource {
    public final long timestamp;
    public final SourceInfo source;
    public final Payload message;
    public final ValueMapper mapper;

    public TimedValueSource(long timestamp, SourceInfo source, Payload message, ValueMapper mapper, int flags, int mask) {
        this.timestamp = timestamp;
        this.source = source;
        this.message = message;
        this.mapper = mapper;
    }

    @Override
    public Payload getPayload() {
        return message;
    }

    @Override
    public ValueMapper getMapper() {
        return mapper;
    }
}
