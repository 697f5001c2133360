package libraries.basics

fun String.ensureStartsWith(prefix: String): String = if (startsWith(prefix)) this else prefix + this

/**
 * The last segment of a '/'-separated path.
 */
val String.fileName: String get() = substringAfterLast('/')
