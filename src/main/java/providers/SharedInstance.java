package providers;

/**
 * The single instance that support.Helpers.get() provides.
 */
public final class SharedInstance {
    /**
     * Created once, when the class is first loaded.
     */
    public static final SharedInstance INSTANCE = new SharedInstance();
}
