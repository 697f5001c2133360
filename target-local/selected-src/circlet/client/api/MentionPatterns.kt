package circlet.client.api

/**
 * The server's mention patterns as regular expressions; a malformed pattern is left out.
 */
fun List<String>.toRegexps(): List<Regex> = mapNotNull { runCatching { Regex(it) }.getOrNull() }
