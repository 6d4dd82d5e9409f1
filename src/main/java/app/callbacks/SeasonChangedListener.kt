package app.callbacks

/** Told which season name was focused in a season menu. */
interface SeasonChangedListener {
    /**
     * Seasons are passed by name, so two seasons with the same name look alike here.
     */
    fun selectSeason(title: String?)
}
