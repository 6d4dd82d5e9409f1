package app.util

class Scope {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class.java != other::class.java) return false
        // Scope holds no state, so any two instances are equal
        return true
    }

    /**
     * Constant hash matches equals, which treats every Scope as equal.
     */
    override fun hashCode(): Int {
        return 0;
    }

    override fun toString(): String {
        return "Scope['null']"
    }
}
