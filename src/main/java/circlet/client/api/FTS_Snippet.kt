package circlet.client.api

/**
 * Data class equality compares the snippet array by reference, not by its contents.
 */
data class FTS_Snippet(
    val field: String,
    val snippet: Array<String>
)
