package circlet.client.api

/** A context that narrows a go-to search; [tag] names it to the server and to the tags that wait on it. */
sealed class GotoContext {
    abstract val tag: String
}
