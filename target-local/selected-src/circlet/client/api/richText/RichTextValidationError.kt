package circlet.client.api.richText

data class RichTextValidationError(val path: List<RichTextNodePathItem>, val message: String)
