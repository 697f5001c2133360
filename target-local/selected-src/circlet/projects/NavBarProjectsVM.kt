package circlet.projects

import circlet.client.api.PR_Project
import circlet.platform.api.Ref
import runtime.reactive.LoadingProperty

/**
 * The projects pinned to the navigation bar of the signed-in member.
 */
interface NavBarProjectsVM {
    val projects: LoadingProperty<List<Ref<PR_Project>>>

    suspend fun remove(projectId: String)
}
