package circlet.client.api.richText

/**
 * Union of all types
 */
sealed interface RtDocumentNode
