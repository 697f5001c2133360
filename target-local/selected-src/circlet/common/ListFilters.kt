package circlet.common

import runtime.routing.LocationParameters

/**
 * Underscores become hyphens and the result is lowercased, so READ_ONLY maps to "read-only".
 */
fun Enum<*>.asQueryParameterValue(): String =
    name.replace('_', '-').lowercase()

// Bidirectional mapping between Enum name <=> query parameter value
fun <E : Enum<E>> Array<E>.findQueryParameter(queryParameterValue: String): E? =
    firstOrNull { it.name.equals(queryParameterValue.replace('-', '_'), ignoreCase = true) }

/**
 * The filters of a list, as they go to the URL's query.
 */
interface ListFilters {
    fun toParameters(): LocationParameters
}
