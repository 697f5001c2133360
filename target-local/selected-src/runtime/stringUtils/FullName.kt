package runtime.stringUtils

/** A person's name split into its parts, as [parseFullName] reads it. */
data class FullName(
    val salutation: String?,
    val firstName: String,
    val initial: String?,
    val lastName: String,
    val suffix: String?,
) {
    companion object {
        val EMPTY = FullName(salutation = null, firstName = "", initial = null, lastName = "", suffix = null)
    }
}
