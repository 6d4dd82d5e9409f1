/*
 * Pairs one LastSeenResourceModel with one CollectionsListModel; both are var, so either can be
 * replaced after construction.
 */
package app.model

//resource(l'objet Resource), collection(l'objet Collection)
data class MedleyResourceItem(var resource: LastSeenResourceModel,var collection: CollectionsListModel) {
    override fun toString(): String {
        return "MedleyResourceItem(resource=$resource, collection=$collection)"
    }
}
