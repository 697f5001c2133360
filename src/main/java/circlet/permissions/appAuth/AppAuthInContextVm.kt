/*
 * View model for one app's rights within a single permission context. It fetches the app's
 * authorized rights into a reloadable cell and links them into a dependency graph, and derived
 * properties then filter, order and group them for display. Approve, reject and delete walk that
 * graph to collect cascading status changes. They send the changes in one request and then reload
 * the cell, so every derived list recomputes from server state. The approve-all button depends on
 * both the permission check in opsVm and whether any right awaits a decision.
 */
package circlet.permissions.appAuth

import circlet.applications.presentableKindNameCaps
import circlet.applications.presentableName
import circlet.client.api.PermissionContextApi
import circlet.client.api.RightUpdateDTO
import circlet.client.api.apps.ES_App
import circlet.client.api.apps.getIdentifier
import circlet.client.api.impl.applicationRights
import circlet.common.permissions.RightStatus
import circlet.permissions.presentation
import circlet.workspaces.Workspace
import runtime.reactive.LoadingValue
import runtime.reactive.ManualCellImpl
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.VMBase
import runtime.reactive.VMCtx
import runtime.reactive.derived
import runtime.reactive.mutableProperty
import runtime.reactive.repeatableCell

class AppAuthInContextVm(
    ctx: VMCtx,
    private val workspace: Workspace,
    private val showAuthorizeInContextDialog: (ES_App, PermissionContextChooserMode) -> Unit,
    val app: ES_App,
    val context: PermissionContextApi,
    val allRightCodes: Set<String>? = null,
    val headerMode: HeaderMode,
) : VMBase(ctx) {

    /**
     * Produces two actions that open the same dialog and differ only in the chooser mode passed.
     */
    val newAuthActions: Property<List<AuthorizationAction>> = derived {
        listOfNotNull(
            AuthorizationAction("Authorize in project", "authorize.in.project") { showAuthorizeInContextDialog(app, PermissionContextChooserMode.Project) },
            AuthorizationAction("Authorize in channel", "authorize.in.channel") { showAuthorizeInContextDialog(app, PermissionContextChooserMode.Channel) })
    }

    /**
     * Holds an empty list until the first load finishes. A null allRightCodes keeps every fetched
     * right; otherwise only listed codes survive.
     */
    private val rights: ManualCellImpl<List<RightWithDependencies>> = repeatableCell(value = listOf()) {
        val authorizedRights = workspace.client.api.applicationRights().getAuthorizedRights(app.getIdentifier(), context.identifier).mapNotNull { right ->
            if (allRightCodes == null || right.rightCode in allRightCodes) {
                RightWithDependencies(lifetime, right)
            } else {
                null
            }
        }
        val all = authorizedRights.associateBy { it.right.rightCode }
        // Link each right with the rights it depends on, in both directions
        authorizedRights.forEach { right ->
            right.right.dependencies.forEach { depRightCode ->
                val depRight = all[depRightCode]
                // A dependency code not among the kept rights, because the server did not return
                // it or the filter dropped it, is silently left out of the graph.
                if (depRight != null) {
                    right.addDependency(depRight)
                    depRight.addDependent(right)
                }
            }
        }
        authorizedRights
    }

    /**
     * REQUESTED and REJECTED are exactly the statuses that approveAll turns into GRANTED.
     */
    private val thereAreRightToAuthorize = derived { rights.prop.live.any { it.right.status == RightStatus.REQUESTED || it.right.status == RightStatus.REJECTED } }

    val opsVm = AppAllowedRightOpsVm(nestedVmCtx(), workspace, context, app)

    val hasApproveAllButton =
        derived {
            val canAuthorize = opsVm.canAuthorize.lastLoaded.live
            // While the permission check is still loading, or never loaded, the button stays
            // hidden.
            if (canAuthorize is LoadingValue.Loaded) {
                canAuthorize.value && thereAreRightToAuthorize.live
            } else {
                false
            }
        }

    val rightsToShow: Property<List<RightWithDependencies>> = derived {
        // NONE means the right is not present in this context, so it is not displayed.
        rights.prop.live.filter { it.right.status != RightStatus.NONE }
    }

    val rightsToOverview: Property<List<RightWithDependencies>> = derived {
        val allRights = rightsToShow.live
        val requestedRights = allRights.filter { it.right.status == RightStatus.REQUESTED }
        val grantedRights = allRights.filter { it.right.status == RightStatus.GRANTED }
        val rejectedRights = allRights.filter { it.right.status == RightStatus.REJECTED }
        // Example: statuses GRANTED, REQUESTED, REJECTED come out as REQUESTED, GRANTED, REJECTED,
        // keeping the original order within each status.
        requestedRights + grantedRights + rejectedRights
    }

    val rightsGroupsToShow: Property<List<RightOrGroup>> = derived {
        // groupBy keeps groups in order of first appearance, so rights in groups A, B, A give
        // Group A, right 1, right 3, Group B, right 2.
        rightsToShow.live.groupBy { it.right.group }
            .flatMap { (group, rights) -> listOf<RightOrGroup>(RightOrGroup.Group(group)) + rights.map { RightOrGroup.Right(it) } }
    }

    val collapsed: MutableProperty<Boolean> = mutableProperty(true)

    fun reload() {
        rights.repeat()
    }

    suspend fun approve(right: RightWithDependencies) {
        updateRightStatus(right, RightStatus.GRANTED)
    }

    suspend fun reject(right: RightWithDependencies) {
        updateRightStatus(right, RightStatus.REJECTED)
    }

    suspend fun delete(right: RightWithDependencies) {
        updateRightStatus(right, RightStatus.NONE)
    }

    suspend fun approveAll() {
        // Reads the cell's current value without subscribing, and grants only the listed rights
        // without following dependencies as updateRightStatus does.
        val updatedRights = rights.prop.value.asSequence().filter { it.right.status == RightStatus.REQUESTED || it.right.status == RightStatus.REJECTED }.map {
            RightUpdateDTO(
                it.right.rightCode,
                RightStatus.GRANTED
            )
        }.toList()
        workspace.client.api.applicationRights().updateAuthorizedRights(app.getIdentifier(), context.identifier, updatedRights)
        reload()
    }

    private suspend fun updateRightStatus(right: RightWithDependencies, status: RightStatus) {
        val updates = mutableListOf<RightUpdateDTO>()
        collectUpdates(updates, right, status)
        workspace.client.api.applicationRights().updateAuthorizedRights(app.getIdentifier(), context.identifier, updates)
        reload()
    }

    // Propagates the status change to dependencies (when granting) or to dependents (otherwise)
    private fun collectUpdates(updates: MutableList<RightUpdateDTO>, right: RightWithDependencies, status: RightStatus) {
        // Comparisons use the status loaded at the last reload, so a right already in the target
        // status adds no update and its neighbours are not visited from it.
        if (right.right.status == status) return
        updates.add(RightUpdateDTO(right.right.rightCode, status))
        when (status) {
            RightStatus.GRANTED -> {
                // Granting a right also grants, transitively, every right it depends on.
                right.dependencies.forEach { collectUpdates(updates, it, status) }
            }
            // No caller in this class passes REQUESTED, and error throws IllegalStateException if
            // it is passed.
            RightStatus.REQUESTED -> error("unsupported")
            RightStatus.REJECTED -> {
                // Example: if A depends on B, rejecting B adds B as REJECTED and also A when A is
                // GRANTED or REQUESTED; dependents with status NONE are not changed.
                right.dependent.filter { it.right.status == RightStatus.REQUESTED || it.right.status == RightStatus.GRANTED }
                    .forEach { collectUpdates(updates, it, status) }
            }
            RightStatus.NONE -> {
                // Removing a right also removes every dependent that is not already NONE.
                right.dependent.forEach { collectUpdates(updates, it, status) }
            }
        }
    }

    fun authorizeInContextHeader(): String {
        val appName = presentableName(app) + " " + app.presentableKindNameCaps()
        // The result is "Authorize", then the app's name and capitalized kind, then "in the" and
        // the context's capitalized type.
        return "Authorize " + appName + " in the " + context.presentation(workspace).typeCapitalized
    }

    fun authorizationInContextHeader(): String {
        return "Authorization in the " + context.presentation(workspace).typeCapitalized
    }
}
