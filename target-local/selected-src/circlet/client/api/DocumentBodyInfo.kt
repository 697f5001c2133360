package circlet.client.api

/**
 * The body of a document: its kind and the id of the record that holds it.
 */
interface DocumentBodyInfo {
    fun bodyType(): DocumentBodyType

    fun bodyId(): String
}
