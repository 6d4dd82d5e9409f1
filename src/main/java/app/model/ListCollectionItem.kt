/*
 * A titled, ordered row of collections; every field may be null.
 */
package app.model

data class ListCollectionItem(
        val title: String?,
        val order: Int?,
        val listHorizontal: List<CollectionsListModel>?
)
