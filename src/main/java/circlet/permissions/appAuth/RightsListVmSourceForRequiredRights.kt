/*
 * Feeds the rights list with the permissions an app requires, without reference to any permission
 * context. allRights reads the app's required rights from the workspace API and marks each as
 * toggled when its status is GRANTED, REJECTED or REQUESTED. save maps every toggled right to
 * REQUESTED and every other right to NONE, then sends the list together with the caller's
 * requestRightsInAuthorizedContexts flag.
 */
package circlet.permissions.appAuth

import circlet.applications.presentableKindNameCaps
import circlet.applications.presentableName
import circlet.client.api.RightUpdateDTO
import circlet.client.api.apps.ES_App
import circlet.client.api.apps.getIdentifier
import circlet.client.api.impl.applicationRights
import circlet.common.permissions.RightStatus
import circlet.permissions.rightsList.RightDescriptorDTOWithState
import circlet.permissions.rightsList.RightWithStateVm
import circlet.permissions.rightsList.RightsListVmSource
import circlet.workspaces.Workspace

class RightsListVmSourceForRequiredRights(val workspace: Workspace, private val app: ES_App) : RightsListVmSource {
    override val displayStatus: Boolean = false

    override val header: String
        get() = "Required Permissions for ${presentableName(app) + " " + app.presentableKindNameCaps()}"

    override suspend fun allRights(): List<RightDescriptorDTOWithState> {
        val rights = workspace.client.api.applicationRights()

        // The status is passed as null even though r.status sets the toggle, in keeping with
        // displayStatus being false.
        return rights.getRequiredRights(app.getIdentifier()).map { r ->
            RightDescriptorDTOWithState(
                r.toRightDescriptorDTO(),
                r.status in setOf(RightStatus.GRANTED, RightStatus.REJECTED, RightStatus.REQUESTED),
                status = null,
                purposeEditable = true
            )
        }
    }

    override suspend fun save(requestRightsInAuthorizedContexts: Boolean, rights: List<RightWithStateVm>) {
        val rightsApi = workspace.client.api.applicationRights()
        // No authorization check is made here, so a toggled right is only ever requested, never
        // granted directly.
        rightsApi.updateRequiredRightsInternal(
            app.getIdentifier(),
            rights.map { right ->
                RightUpdateDTO(
                    right.right.right.rightCode,
                    when {
                        (right.toggled.value) -> RightStatus.REQUESTED
                        else -> RightStatus.NONE
                    }
                )
            },
            requestRightsInAuthorizedContexts
        )
    }
}
