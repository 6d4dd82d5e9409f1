package app.info

class AppInfo {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AppInfo) {
            return false
        }
        // Any two instances compare equal since no fields are compared.
        return true
    }

    override fun hashCode(): Int {
        // All instances are equal, so they all share one hash.
        return 0
    }

    override fun toString(): String {
        return "AppInfo(appName=null, packageName=null, icon=null)"
    }
}
