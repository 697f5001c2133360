package circlet.rd.api

/**
 * Separate backend and client names exist because the IDE the user talks to may be a different
 * product.
 */
data class IdeNames(
    /**
     * A full IDE name
     */
    val backendFullName: String,

    /**
     * A short IDE name
     */
    val backendShortName: String,

    /**
     * A full name of the IDE that communicates with the user
     */
    val clientFullName: String,
    val clientShortName: String,
    val usesSeparateClientProduct: Boolean
) {

    /**
     * Example: backend "A", client "B", separate client product gives "A with B"; otherwise just
     * "A".
     */
    val fullName: String =
        backendFullName + if (usesSeparateClientProduct) " with $clientFullName" else ""
}
