package circlet.client.api.documents

/**
 * Only the name is required; body defaults to null when it has no highlight.
 */
class DocumentsSearchHighlights(
    val name: String?,
    val body: String? = null
)
