package circlet.platform.client

/**
 * Why records of an arena changed.
 */
enum class UpdateKind {
    /** the server changed them */
    CHANGES_ON_SERVER,
    /** they were fetched to resolve refs */
    REF_RESOLVED,
    /** the client changed them, before the server confirmed */
    OPTIMISTIC
}
