/*
 * Holds a scope's qualifier and the set of bean definitions that belong to it.
 */
package app.scope

import org.koin.core.definition.BeanDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Scope definition, identified by its qualifier.
 */
class ScopeDefinition {
    /**
     * Scoping Qualifier.
     */
    @JvmField
    var qualifier: Qualifier? = null

    /**
     * Definitions held by this scope.
     */
    @JvmField
    var scopes: HashSet<BeanDefinition<*>>? = null

    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else {
            // Equality looks only at qualifier, so two instances with different scopes sets but
            // the same qualifier, or with both qualifiers null, are equal.
            other is ScopeDefinition && this.qualifier == other.qualifier
        }
    }

    override fun hashCode(): Int {
        // A null qualifier hashes to 0, which keeps hashCode consistent with equals.
        return qualifier?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ScopeDefinition(qualifier=$qualifier)"
    }
}
