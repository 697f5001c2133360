/*
 * Loads one role's rights for a rights-list view and writes the user's toggles back through the
 * permission editor. allRights marks each right as on and editable; save sends each toggled state
 * and then fires saved. Codes in commonImmutableRightCodes are shown on, locked, and left out of
 * updates.
 */
package circlet.permissions.roles

import circlet.client.api.RightUpdateDTO
import circlet.client.api.RoleDTO
import circlet.client.api.impl.permissionEditor
import circlet.common.permissions.RightStatus
import circlet.permissions.rightsList.RightDescriptorDTOWithState
import circlet.permissions.rightsList.RightWithStateVm
import circlet.permissions.rightsList.RightsListVmSource
import circlet.workspaces.Workspace
import runtime.reactive.Signal
import runtime.reactive.fire

class RightsListVmSourceForRole(
    private val workspace: Workspace,
    private val role: RoleDTO,
    private val hasEditPermission: Boolean,
    private val commonImmutableRightCodes: Set<String>
) : RightsListVmSource {

    override val header: String
        get() = "Edit role permissions"

    override val displayStatus: Boolean = true

    override suspend fun allRights(): List<RightDescriptorDTOWithState> {
        val editor = workspace.client.api.permissionEditor()
        return editor.getRolePermissions(role.roleId).map {
            val grantedInProjectRole = commonImmutableRightCodes.contains(it.rightCode)
            // On when status is GRANTED, REJECTED or REQUESTED, or the code is common; editable
            // only if the server allows it, the caller may edit, and it is not common.
            RightDescriptorDTOWithState(
                it.toRightDescriptorDTO(),
                it.status in setOf(
                    RightStatus.GRANTED,
                    RightStatus.REJECTED,
                    RightStatus.REQUESTED
                ) || grantedInProjectRole,
                null,
                it.editable && hasEditPermission && !grantedInProjectRole
            )
        }
    }

    override suspend fun save(requestRightsInAuthorizedContexts: Boolean, rights: List<RightWithStateVm>) {
        val editor = workspace.client.api.permissionEditor()

        // Each non-common right is sent as GRANTED if toggled, else NONE, so an untoggled
        // REQUESTED right becomes NONE.
        val updates = rights.filter { it.right.right.rightCode !in commonImmutableRightCodes }
            .map { RightUpdateDTO(it.right.right.rightCode, if (it.toggled.value) RightStatus.GRANTED else RightStatus.NONE) }
        editor.updateRoleRights(role.roleId, updates)
        // Reached only after updateRoleRights returns.
        saved.fire()
    }

    val saved = Signal.create<Unit>()
}
