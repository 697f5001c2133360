package libraries.basics

/** The last segment of a slash-separated path: "src/a/B.kt" gives "B.kt". */
fun String.getFileName(): String = substringAfterLast('/')
