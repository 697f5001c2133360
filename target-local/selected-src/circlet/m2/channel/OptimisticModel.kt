package circlet.m2.channel

/**
 * A model that may stand for an item not yet confirmed by the server: such an item carries its
 * temporary id as its id until the server's copy replaces it.
 */
interface OptimisticModel {
    val id: String
    val temporaryId: String?
    val isTemporary: Boolean get() = temporaryId != null && id == temporaryId
}
