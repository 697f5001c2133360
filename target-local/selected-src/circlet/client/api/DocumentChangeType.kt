package circlet.client.api

/** A kind of change in a document's history; changes of a kind that [canBeGrouped] merge into one entry. */
interface DocumentChangeType {
    val canBeGrouped: Boolean
}
