/*
 * Looks up a commit-set review's repository by id in the project's repository record and exposes
 * it as a RepositoryInReview. The client, the commits record and the flags are kept as fields for
 * callers.
 */
package circlet.code.review

import circlet.client.api.PR_Project
import circlet.client.api.ProjectReposRecord
import circlet.code.api.CodeReviewCommits
import circlet.code.api.RepositoryInReview
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolve
import circlet.workspaces.ApiVersionsVm
import runtime.reactive.LoadingProperty
import runtime.reactive.VMBase
import runtime.reactive.VMCtx

/**
 * A repository of a commit-set review, named by its id; one the project no longer lists is deleted (named by the id).
 */
class RepositoryInReviewVMImpl(
    vmCtx: VMCtx,
    val client: KCircletClient,
    val repositoryId: String,
    val projectRef: Ref<PR_Project>,
    projectRepos: Ref<ProjectReposRecord>,
    val commitsRecord: LoadingProperty<CodeReviewCommits>,
    val apiFlags: ApiVersionsVm
) : VMBase(vmCtx), RepositoryInReviewVM {
    /**
     * Resolved once at construction, so a later change to the project's repositories is not seen;
     * it matches by id only. Example: id r7 not found gives RepositoryInReview(r7, deleted =
     * true).
     */
    override val repository: RepositoryInReview =
        projectRepos.resolve().repos.find { it.id == repositoryId }
            ?.let { RepositoryInReview(it.name) }
            ?: RepositoryInReview(repositoryId, deleted = true)
}
