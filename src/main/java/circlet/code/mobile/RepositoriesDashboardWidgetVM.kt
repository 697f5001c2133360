/*
 * Backs a mobile dashboard widget that lists a project's repositories. On construction it resolves
 * the project's repository record, keeps reposImpl in sync with it for the widget's lifetime and
 * then marks the widget loaded, sending any failure to onErrorImpl. Favorites are derived from the
 * workspace's starred repositories, and per-repository extra info is joined onto them by name. The
 * extra info is only fetched once startRefreshingRepositoriesIfNeeded is called, which then polls
 * every two minutes.
 */
package circlet.code.mobile

import circlet.client.api.AdditionalRepositoryInfo
import circlet.client.api.PR_Project
import circlet.client.api.PR_RepositoryInfo
import circlet.client.api.ProjectReposRecord
import circlet.client.api.RepoWithAdditionalInfo
import circlet.client.api.impl.repositoryService
import circlet.mobile.DashboardWidgetVMBase
import circlet.platform.api.toRef
import circlet.platform.client.property
import circlet.platform.client.resolveOrFetch
import circlet.platform.client.toExtensionRef
import circlet.ui.CircletFontIconTypeface
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.delay
import libraries.coroutines.extra.launch
import platform.client.ui.FontIcon
import runtime.Ui
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.derived
import runtime.reactive.mutableProperty

class RepositoriesDashboardWidgetVM(
    override val lifetime: Lifetime,
    titleSuffix: String,
    val project: PR_Project,
    private val workspace: Workspace
) : DashboardWidgetVMBase(), Lifetimed {

    companion object {
        const val MAX_REPOS_IN_COLLAPSED_WIDGET = 5
    }

    override val title: String = "Repositories$titleSuffix"
    override val icon: FontIcon = CircletFontIconTypeface.REPO

    private val reposImpl: MutableProperty<List<PR_RepositoryInfo>> = mutableProperty(emptyList())
    private val repositoryInfosImpl: MutableProperty<List<AdditionalRepositoryInfo>> = mutableProperty(emptyList())
    /**
     * Guard so repeated calls start only one polling loop; it is a plain flag, so calls are
     * expected on the Ui dispatcher.
     */
    private var infoRefreshingStarted = false

    val repos: Property<List<PR_RepositoryInfo>> = reposImpl

    /**
     * Recomputes whenever the starred IDs or the repo list change, and keeps the order of
     * reposImpl rather than star order.
     */
    val favoriteRepos: Property<List<PR_RepositoryInfo>> = derived {
        val favoriteRepositoriesIds = getLive(workspace.starVm.starredRepositories)
        getLive(reposImpl).filter { it.id in favoriteRepositoriesIds }
    }

    /**
     * Matches by repository name; a favorite with no matching info gets null, as every favorite
     * does before the first refresh because repositoryInfosImpl starts empty.
     */
    val favoriteRepositoryInfos: Property<List<RepoWithAdditionalInfo>> = derived {
        val repositoryInfos = getLive(repositoryInfosImpl)
        val favvoriteRepos = getLive(favoriteRepos)
        favvoriteRepos.map {
            RepoWithAdditionalInfo(it, repositoryInfos.firstOrNull { repoInfo -> repoInfo.repoName == it.name })
        }
    }
    val collapseWidget: MutableProperty<Boolean> = mutableProperty(true)

    init {
        launch(lifetime, Ui) {
            try {
                val reposRecord = project.toRef(workspace.client.arena).toExtensionRef(ProjectReposRecord::class).resolveOrFetch()
                // The subscription rewrites reposImpl on every change of the record until the
                // lifetime ends, and loadedImpl becomes true only after it is set up.
                reposRecord.property(workspace.client).forEach(lifetime) { reposImpl.value = it.repos }
                loadedImpl.value = true
            } catch (e: Throwable) {
                onErrorImpl.fire(e)
            }
        }
    }

    fun startRefreshingRepositoriesIfNeeded() {
        if (infoRefreshingStarted) return
        infoRefreshingStarted = true
        launch(lifetime, Ui) {
            // A failed fetch keeps the previous infos and still waits the full delay before trying
            // again; the loop stops only when the lifetime terminates.
            while (!lifetime.isTerminated) {
                try {
                    repositoryInfosImpl.value = repositoryService(workspace.client.api).additionalRepositoriesInfoByProject(project.key)
                } catch (t: Throwable) {
                    onErrorImpl.fire(t)
                }
                delay(120_000) // 120 sec
            }
        }
    }
}
