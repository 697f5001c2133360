package circlet.client.api.richText

/**
 * Stateless mark, so one shared instance stands for every italic span.
 */
object RtItalicMark : RtDocumentMark
