package circlet.client.api.richText

/**
 * A data-less singleton, so every inline code mark is the same instance.
 */
object RtCodeMark : RtDocumentMark
