/*
 * accepts lets through any string that has a non-whitespace character, so "" and "  " are rejected
 * and every other name passes.
 */
package circlet.client.api

import circlet.platform.metrics.product.ColumnValuePatternComponent

/**
 * The unfurl types the metrics report: they come from the unfurl providers (built-in and applications'), not from a
 * fixed list, so any named type is accepted.
 */
object UnfurlTypeRegistry : ColumnValuePatternComponent<String> {
    override fun accepts(value: String): Boolean = value.isNotBlank()
}
