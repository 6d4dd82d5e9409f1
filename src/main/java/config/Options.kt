/*
 * Holds the error-reporting and verbose flags, fixed at construction, plus two lists that start
 * empty and are filled by callers: definition sources and result scopes.
 */
package config

import definitions.Definition
import app.util.Scope

class Options(reportErrors: Boolean, verbose: Boolean) {
    val sources: ArrayList<Definition<*>>
    val reportErrors: Boolean
    val verbose: Boolean
    val results: ArrayList<Scope>

    init {
        sources = ArrayList()
        results = ArrayList()
        this.reportErrors = reportErrors
        this.verbose = verbose
    }
}
