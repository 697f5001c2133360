package circlet.client.api

/** Path segments joined with "/". */
fun appendParts(vararg parts: String): String = parts.joinToString("/")
