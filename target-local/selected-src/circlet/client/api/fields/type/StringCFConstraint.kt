package circlet.client.api.fields.type

import circlet.client.api.fields.CFConstraint
import circlet.client.api.fields.CFInputValue
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable data class StringCFConstraint(
    val min: Int?,
    val max: Int?,
    val pattern: String?,
    val message: String?
) : CFConstraint(stringCFTag) {
    override fun validate(value: CFInputValue, validateNullValue: Boolean, error: (String) -> Unit) {
        when (value) {
            is StringCFValue -> validateString(value.value, validateNullValue, error)
            is StringListCFValue -> value.values.forEach { validateString(it, validateNullValue, error) }
        }
    }

    /**
     * A null value is an error only when validateNullValue is set. Otherwise null passes with no
     * further checks.
     */
    private fun validateString(value: String?, validateNullValue: Boolean, error: (String) -> Unit) {
        if (value == null) {
            if (validateNullValue) error(actualMessage())
            return
        }
        // The pattern is checked before the length. On a mismatch the method returns early, so
        // each string reports at most one error.
        if (pattern != null) {
            // The regex is compiled again on every call. matches() requires the whole string to
            // match, not just a substring.
            val regex = Regex(pattern)
            if (!regex.matches(value)) {
                error(actualMessage())
                return
            }
        }
        // The min and max bounds are inclusive. For example, with min=2 and max=4, "ab" and "abcd"
        // pass and "abcde" fails.
        if (min != null && value.length < min || max != null && value.length > max) error(actualMessage())
    }

    override fun actualMessage(): String = message ?: defaultMessage()

    /**
     * With no min, max or pattern, this message is empty. When min equals max, the text asks for
     * an exact length.
     */
    override fun defaultMessage(): String {
        val matchesWithPattern = pattern?.let { " and matches the pattern $it" } ?: ""
        return when {
            min == null && max != null -> "Enter a value that contains no more than $max characters$matchesWithPattern"
            min != null && max == null -> "Enter a value that contains at least $min characters$matchesWithPattern"
            min != null && max != null -> if (min == max) "Enter a value that contains exactly $min characters$matchesWithPattern"
            else "Enter a value that contains between $min and $max characters$matchesWithPattern"
            pattern != null -> "Enter a value that matches the following pattern: $pattern"
            else -> ""
        }
    }
}
