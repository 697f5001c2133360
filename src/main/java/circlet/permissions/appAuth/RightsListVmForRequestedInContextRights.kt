/*
 * Feeds the rights list with the rights an app holds in one permission context, reading them from
 * the workspace API and writing the user's toggles back. allRights marks each right as toggled
 * when its status is GRANTED, REJECTED or REQUESTED, and save turns each toggle into a new status.
 * The AppAllowedRightOpsVm passed in supplies the workspace and, through canAuthorize, decides
 * whether a toggled right is granted outright or only requested.
 */
package circlet.permissions.appAuth

import circlet.applications.presentableKindNameCaps
import circlet.applications.presentableName
import circlet.client.api.PermissionContextApi
import circlet.client.api.RightUpdateDTO
import circlet.client.api.apps.ES_App
import circlet.client.api.apps.getIdentifier
import circlet.client.api.getIdentifier
import circlet.client.api.impl.applicationRights
import circlet.common.permissions.RightStatus
import circlet.permissions.presentation
import circlet.permissions.rightsList.RightDescriptorDTOWithState
import circlet.permissions.rightsList.RightWithStateVm
import circlet.permissions.rightsList.RightsListVmSource
import runtime.reactive.awaitLoaded

class RightsListVmForRequestedInContextRights(
    private val app: ES_App,
    private val context: PermissionContextApi,
    private val ops: AppAllowedRightOpsVm
) : RightsListVmSource {
    override val displayStatus: Boolean = true

    override val header: String
        get() = "Requested Permissions for ${presentableName(app) + " " + app.presentableKindNameCaps()} in the ${context.presentation(ops.workspace).typeCapitalized}"

    override suspend fun allRights(): List<RightDescriptorDTOWithState> {
        val rights = ops.workspace.client.api.applicationRights()
        // A right in any other status, such as NONE, starts untoggled, and its raw status is
        // passed on as well because displayStatus is true.
        return rights.getAuthorizedRights(app.getIdentifier(), context.getIdentifier()).map { r ->
            RightDescriptorDTOWithState(
                r.toRightDescriptorDTO(), r.status in setOf(
                    RightStatus.GRANTED,
                    RightStatus.REJECTED,
                    RightStatus.REQUESTED
                ),
                status = r.status,
                purposeEditable = true
            )
        }
    }

    override suspend fun save(requestRightsInAuthorizedContexts: Boolean, rights: List<RightWithStateVm>) {
        // Suspends until the allowed operations have loaded, so the choice of status below always
        // uses a loaded value.
        val canAuthorize =
            ops.canAuthorize.awaitLoaded()
        val rightsApi = ops.workspace.client.api.applicationRights()
        // Sends one update for every right in the list, untoggled ones included. For example, a
        // toggled right becomes GRANTED when canAuthorize is true and REQUESTED when it is false,
        // and an untoggled right becomes NONE.
        rightsApi.updateAuthorizedRights(
            app.getIdentifier(),
            context.getIdentifier(),
            rights.map { right ->
                RightUpdateDTO(
                    right.right.right.rightCode,
                    when {
                        (right.toggled.value && canAuthorize) -> RightStatus.GRANTED
                        (right.toggled.value && !canAuthorize) -> RightStatus.REQUESTED
                        else -> RightStatus.NONE
                    }
                )
            }
        )
    }
}
