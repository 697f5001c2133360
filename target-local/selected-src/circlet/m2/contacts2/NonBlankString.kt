package circlet.m2.contacts2

/**
 * A string with something other than whitespace in it.
 */
data class NonBlankString private constructor(val content: String) {
    companion object {
        /** Null for a blank string. */
        fun nonBlank(value: String?): NonBlankString? = value?.takeIf { it.isNotBlank() }?.let(::NonBlankString)
    }
}
