/*
 * Pairs a collection item with two optional, reassignable weight values.
 */
package app.model

data class LastSeenModel(var collectionItem: CollectionsListModel, var weightOn: Float?, var weightOff: Float?)
