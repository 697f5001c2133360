/*
 * Resolves the review and the project's repository record, asks the server for the review's
 * commits grouped by repository, and narrows that answer by repository name and by whether the
 * repository still exists.
 */
package circlet.code.review

import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectReposRecord
import circlet.code.api.CodeReviewRecord
import circlet.code.api.RevisionsInReview
import circlet.code.api.getIdentifier
import circlet.code.api.impl.codeReviewService
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolve

/**
 * The review's commits by repository, as the server lists them (servers granting GetReviewCommits); with [repository]
 * only that repository's, and only repositories the project still has.
 */
suspend fun Ref<out CodeReviewRecord>.commitsLoadingProperty(
    repository: String?,
    client: KCircletClient,
    projectRepos: Ref<ProjectReposRecord>
): List<RevisionsInReview> {
    // Gives the project id and the review identifier for the request.
    val review = resolve()
    // Resolved before the request; the second filter keeps an entry the server marks deleted, or
    // one this record still lists, so an entry in neither state is dropped.
    val repos = projectRepos.resolve()
    return client.api.codeReviewService().getReviewCommits(ProjectIdentifier.Id(review.projectId), review.getIdentifier())
        .filter { repository == null || it.repository.name == repository }
        .filter { it.repository.deleted || repos.hasRepository(it.repository.name) }
}
