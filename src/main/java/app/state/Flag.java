package app.state;

/** A mutable boolean shared between an adapter row and its click listener. */
public final class Flag {
    /**
     * Read at click time, so writes made after binding are still seen.
     */
    public boolean value;
}
