package circlet.client.api

/** A piece of a search hit's text: the property it is from and the matched text. */
data class FTS_Snippet(
    val propertyName: String,
    val snippet: String,
    val isCodeSnippet: Boolean? = null
)
