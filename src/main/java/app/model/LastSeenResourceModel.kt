/*
 * Pairs a resource with two optional weights; every field is mutable.
 */
package app.model

data class LastSeenResourceModel(
        var resourcesItem: Resource,
        var weightOn: Float?,
        var weightOff: Float?
)
