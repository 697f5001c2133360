package circlet.client.api.richText

/**
 * Stateless singleton: a strike-through mark carries no attributes, so one shared instance
 * suffices.
 */
object RtStrikeThroughMark : RtDocumentMark
