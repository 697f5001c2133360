package runtime.net

import java.net.URLEncoder

/** Percent-encodes [s] for use in a URL path segment or query (spaces as %20). */
fun urlEncode(s: String): String = URLEncoder.encode(s, Charsets.UTF_8).replace("+", "%20")

object Uri {
    /** [url] without its query string and fragment. */
    fun stripQuery(url: String): String = url.substringBefore('?').substringBefore('#')

    /** [baseUrl] with [parameters] appended to its query, encoded. */
    fun buildUrl(baseUrl: String, parameters: Map<String, String>): String {
        if (parameters.isEmpty()) return baseUrl
        val query = parameters.entries.joinToString("&") { (key, value) -> urlEncode(key) + "=" + urlEncode(value) }
        return baseUrl + (if ('?' in baseUrl) "&" else "?") + query
    }
}
