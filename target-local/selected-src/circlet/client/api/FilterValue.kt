package circlet.client.api

import circlet.client.api.FilterQuery.Companion.QUOTE
import circlet.client.api.FilterQuery.Companion.RANGE

/**
 * One value of a query filter; toString gives it back in query syntax, quoted where needed.
 */
sealed class FilterValue {
    data class SimpleFilterValue(val value: String) : FilterValue() {
        override fun toString(): String = value.escapeIfNecessary(true)
    }

    data class RangeFilterValue(val from: String, val to: String) : FilterValue() {
        override fun toString(): String = from.escapeIfNecessary(false) + RANGE + to.escapeIfNecessary(false)
    }
}

/**
 * Quotes the string when the parser would otherwise split it: on ':', ',', '..' or a quote, and on
 * a space when [quoteSpaces] is set (values end at a space, free text does not).
 */
internal fun String.escapeIfNecessary(quoteSpaces: Boolean): String {
    val needsQuotes = contains(':') || contains(',') || contains(QUOTE) || contains(RANGE) || (quoteSpaces && (isEmpty() || contains(' ')))
    return if (needsQuotes) "$QUOTE${replace("\"", "\\\"")}$QUOTE" else this
}
