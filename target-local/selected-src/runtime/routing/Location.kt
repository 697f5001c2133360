package runtime.routing

import java.net.URLDecoder
import java.net.URLEncoder

/**
 * A place in the application: a path ([url], without the query) with its query parameters.
 * [external] marks links that lead out of the application; [locationIsAbsolute] marks paths that stand
 * on their own rather than under the navigator's root; [testId] names the place in UI tests.
 */
open class Location(
    location: String,
    val locationParameters: LocationParameters = emptyLocationParameters(),
    val testId: String? = null,
    val external: Boolean = false,
    val locationIsAbsolute: Boolean = false,
) {
    constructor(location: String, parameters: Map<String, String?>, testId: String? = null) :
        this(location, locationParameters(parameters), testId)

    val url: String = location

    /** The path with its encoded query string, e.g. "p/x/issues?tab=all". */
    val href: String
        get() = encodeAndJoinUrlParamsToQueryString(locationParameters, ignoreEmptyValues = false)
            .let { query -> if (query.isEmpty()) url else "$url?$query" }

    /** [href] on the host [hostUrl]; external links stay as they are. */
    fun absoluteHref(hostUrl: String): String =
        if (external) href else hostUrl.trimEnd('/') + "/" + href.trimStart('/')

    /** This path with [segment] appended as further path segments. */
    fun append(segment: String): String = if (url.isEmpty()) segment else url.trimEnd('/') + "/" + segment.trimStart('/')

    fun withParameters(parameters: LocationParameters): Location =
        Location(url, locationParameters + parameters, testId, external, locationIsAbsolute)

    fun withParameters(parameters: Map<String, String?>): Location = withParameters(locationParameters(parameters))

    override fun equals(other: Any?): Boolean =
        other is Location && other.url == url && other.locationParameters == locationParameters && other.external == external

    override fun hashCode(): Int = url.hashCode() * 31 + locationParameters.hashCode()

    override fun toString(): String = href

    companion object {
        val empty = Location("")

        /** Reads a path with an optional query string ("a/b?x=1&x=2#top"); the query is decoded. */
        fun parse(url: String): Location =
            Location(url.substringBefore('?').substringBefore('#'), parseAndDecodeUrlParameters(url))
    }
}

fun isPrefixMatch(href: String, baseHref: String): Boolean {
    // Empty segments are dropped, so "/a//b/" and "a/b" both give [a, b] and a trailing slash or
    // doubled slash does not affect the match.
    val pathPrefix = href.substringBefore("?").split("/").filterNot { it == "" }
    val hrefPrefix = baseHref.substringBefore("?").split("/").filterNot { it == "" }

    // Don't match empty pathes
    if (pathPrefix.isEmpty() || hrefPrefix.isEmpty()) {
        return false
    }

    // take() returns the whole list when it is shorter than hrefPrefix, so a shorter href never
    // equals the longer base.
    return pathPrefix.take(hrefPrefix.size) == hrefPrefix
}

fun Location.startsWith(other: Location): Boolean = isPrefixMatch(url, other.url)


/**
 * Combines key value pairs into a query string (without ? separator)
 *
 * @param ignoreEmptyValues when `false` empty keys and values would be still added, just adding an equals sign.
 *                          if `true` then key-values where value is empty skipped: either just an empty string OR an empty list of values
 */
fun joinUrlParamsToQueryString(
    params: LocationParameters,
    ignoreEmptyValues: Boolean,
    encodeKey: (String) -> String = { it },
    encodeValue: (String) -> String = { it }
) = buildString {
    var needAmp = false

    val filtered = if (ignoreEmptyValues) params.parametersNotEmpty else params.parameters

    for ((key, values) in filtered) {
        // A key with several values is written once per value, e.g. a=[1,2] gives "a=1&a=2".
        for (value in values) {
            // The '&' goes before every pair except the first, so empty input yields "" and no
            // trailing separator is written.
            if (needAmp) append("&")

            append(encodeKey(key))
            append("=")
            append(encodeValue(value))

            needAmp = true
        }
    }
}

/**
 * Combines key value pairs into a query string (without ? separator)
 * and escape the key and the value.
 *
 */
fun encodeAndJoinUrlParamsToQueryString(
    params: LocationParameters,
    ignoreEmptyValues: Boolean = false
) = joinUrlParamsToQueryString(
    params,
    ignoreEmptyValues,
    { URLEncoder.encode(it, "UTF-8") },
    { URLEncoder.encode(it, "UTF-8") }
)

/**
 * Useful for to safely parse url parameters
 */
fun parseUrlParameters(
    /** represents part of url */
    url: String,
    decodeKey: (String) -> String = { it },
    decodeValue: (String) -> String = { it }
): LocationParameters =
    parseUrlParametersFromQueryString(url.substringAfter('?', ""), decodeKey, decodeValue)

/**
 * Useful for to safely parse url parameters
 */
fun parseUrlParametersFromQueryString(
    /** represents query string */
    queryString: String,
    decodeKey: (String) -> String = { it },
    decodeValue: (String) -> String = { it }
): LocationParameters = locationParameters {
    // The fragment is cut off first, otherwise "a=1#top" would give a the value "1#top".
    queryString.substringBefore("#").split('&').forEach {
        val name = it.substringBefore('=')
        // A pair without '=' yields an empty value, so "flag" parses as flag="" rather than being
        // dropped.
        val value = it.substringAfter('=', "")

        // Skips blank names, such as the empty piece produced by a leading, trailing or doubled
        // '&'.
        if (name.isNotBlank()) {
            put(decodeKey(name), decodeValue(value))
        }
    }
}

fun parseAndDecodeUrlParametersFromQueryString(queryString: String): LocationParameters =
    parseUrlParametersFromQueryString(
        queryString,
        { URLDecoder.decode(it, "UTF-8") },
        { URLDecoder.decode(it, "UTF-8") }
    )

fun parseAndDecodeUrlParameters(url: String): LocationParameters =
    parseUrlParameters(
        url,
        { URLDecoder.decode(it, "UTF-8") },
        { URLDecoder.decode(it, "UTF-8") }
    )

/**
 * Match two Locations (path and/or query parameters).
 *
 * @return if match by path okay. Moreover by query (if requested, see `matchQueryParameters`) then LocationMatchType.EXACT.
 * if only for exact paths and matched partial then LocationMatchType.PREFIX.
 * `null` if no match or no match by query if requested
 */
fun matchLocation(
    location: Location?,
    /**
     * Current location to be matched
     */
    currentUrl: String,
    /**
     * Check the query parameters if they match
     */
    matchQueryParameters: Boolean = false
): LocationMatchType? {
    val currentLocation = Location.parse(currentUrl)

    return matchLocation(location, currentLocation, matchQueryParameters)
}

/**
 * Match two Locations (path and/or query parameters).
 *
 * @return if match by path okay. Moreover by query (if requested, see `matchQueryParameters`) then LocationMatchType.EXACT.
 * if only for exact paths and matched partial then LocationMatchType.PREFIX.
 * `null` if no match or no match by query if requested
 */
fun matchLocation(
    location: Location?,
    /**
     * Current location to be matched
     */
    currentLocation: Location,
    /**
     * Check the query parameters if they match
     */
    matchQueryParameters: Boolean = false
): LocationMatchType? {
    // A location without a url never matches, even when the query parameters would.
    if (location == null || location.url == null) return null

    val locationUrl = location.url

    // The query check runs before the path check, so a parameter mismatch returns null even for an
    // identical path.
    if (matchQueryParameters) {
        val areParametersMatching = location
            .locationParameters
            .match(currentLocation.locationParameters)
        if (!areParametersMatching) return null
    }

    return when {
        currentLocation.url == locationUrl -> LocationMatchType.EXACT
        // Compares whole '/'-separated segments, so "/user" is not a prefix of "/users" (["",
        // "user"] vs ["", "users"]), unlike a plain string startsWith.
        currentLocation.url.split('/').startsWith(locationUrl.split('/')) -> LocationMatchType.PREFIX
        else -> null
    }
}

private fun <T> List<T>.startsWith(
    prefix: List<T>
): Boolean {
    // A prefix longer than the list can never match; this also keeps the index loop in range.
    if (this.size < prefix.size) return false
    repeat(prefix.size) { if (this[it] != prefix[it]) return false }
    return true
}
