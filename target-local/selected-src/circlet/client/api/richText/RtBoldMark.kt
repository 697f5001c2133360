package circlet.client.api.richText

/**
 * A data-less singleton, so every bold mark is the same instance.
 */
object RtBoldMark : RtDocumentMark
