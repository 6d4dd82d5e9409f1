/*
 * Subtitle option for a list, with equality and hashing written by hand over all four properties,
 * including the mutable selected flag.
 */
package app.model

class SubtitlesItem(val id:Int?,val languageName:String?, val completePath:String?, var selected:Boolean) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubtitlesItem) return false

        if (id != other.id) return false
        if (languageName != other.languageName) return false
        if (completePath != other.completePath) return false
        // Selected is compared too, so the same track counts as unequal once its selection
        // changes.
        if (selected != other.selected) return false
        return true
    }

    override fun hashCode(): Int {
        // Null properties hash as 0, and each later property folds in as 31 * result + its hash,
        // with selected adding 1 or 0.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (languageName?.hashCode() ?: 0)
        result = 31 * result + (completePath?.hashCode() ?: 0)
        result = 31 * result + (if (selected) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "SubtitlesItem(id=$id, languageName=$languageName, completePath=$completePath, isSelected=$selected)"
    }
}
