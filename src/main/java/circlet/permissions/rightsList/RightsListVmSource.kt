/*
 * Declares how a rights list loads and saves its rights.
 */
package circlet.permissions.rightsList

/**
 * Where a rights list takes its rights from and where it saves them: an app's required rights, its rights in a
 * context, or a role's rights.
 */
interface RightsListVmSource {
    val header: String

    /** Whether each right's status is shown beside it. */
    val displayStatus: Boolean

    suspend fun allRights(): List<RightDescriptorDTOWithState>

    /**
     * Receives the list's view models, each carrying its current toggled value.
     */
    suspend fun save(requestRightsInAuthorizedContexts: Boolean, rights: List<RightWithStateVm>)
}
