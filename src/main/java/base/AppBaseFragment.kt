package base

/**
 * Every fragment extending this class inherits all behaviour from e7.c_2.
 */
open class AppBaseFragment : e7.c_2()
