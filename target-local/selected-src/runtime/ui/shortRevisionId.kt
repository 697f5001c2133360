package runtime.ui

/** The first 8 characters of a commit id, as revisions are shown. */
fun shortRevisionId(id: String): String = id.take(8)
