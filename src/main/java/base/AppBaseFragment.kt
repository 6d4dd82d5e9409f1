package base

/**
 * Every fragment extending this class inherits all behaviour from Fragment.
 */
open class AppBaseFragment : androidx.fragment.app.Fragment()
