package definitions

/**
 * A bean definition with its properties map (Koin 2.x shape; the Koin 3.1.6 BeanDefinition in the
 * build has no properties). Only what support.Helpers and config.Options use.
 */
class Definition<T> {
    /**
     * Starts empty. Callers fill data, which is a plain HashMap without synchronisation.
     */
    val properties = Properties()

    class Properties {
        val data = HashMap<String, Any>()
    }
}
