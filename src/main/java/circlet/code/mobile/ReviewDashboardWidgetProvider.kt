/*
 * Builds the review dashboard widgets: one per project in scope, all sharing a single
 * ReviewListWidgetVMImpl created for the current user with the "ReviewListWidget" substorage.
 */
package circlet.code.mobile

import circlet.client.api.PR_Project
import circlet.code.review.widget.ReviewListWidgetVMImpl
import circlet.mobile.DashboardWidgetProjectsScope
import circlet.mobile.DashboardWidgetProvider
import circlet.mobile.DashboardWidgetVM
import circlet.platform.api.toRef
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.persistence.Persistence

class ReviewDashboardWidgetProvider: DashboardWidgetProvider {
    override val priority: Int = 80

    override suspend fun create(
        lifetime: Lifetime,
        scope: DashboardWidgetProjectsScope,
        projectsInScope: List<PR_Project>,
        workspace: Workspace,
    ): List<DashboardWidgetVM> {
        val me = workspace.me.value.toRef(workspace.client.arena)
        val storage: Persistence = workspace.client.persistence.substorage("ReviewListWidget")
        val baseVm = ReviewListWidgetVMImpl(
            lifetime, storage, workspace.client, me,
            wasWidgetShown = storage.get("wasWidgetShown")?.toBoolean(),
            null
        )
        val res = mutableListOf<DashboardWidgetVM>()
        // With a single project the title suffix is empty; with several, each widget gets " in "
        // plus its project name.
        val isOnlyForOneProject = projectsInScope.size == 1
        projectsInScope.forEach {
            res += ReviewDashboardWidgetVM(lifetime, if(isOnlyForOneProject) "" else  " in ${it.name}", baseVm, it)
        }
        return res
    }
}
