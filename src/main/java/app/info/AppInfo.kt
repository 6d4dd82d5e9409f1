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
        // Equal instances must share a hash, but this always throws, so instances cannot be used
        // as hash keys.
        throw NullPointerException()
    }

    override fun toString(): String {
        return "AppInfo(appName=null, packageName=null, icon=null)"
    }
}
