/*
 * Groups the recorded commits by repository id, matches each group with one of the project's
 * repositories, and for a matched repository fetches the commits' details in one request. The
 * result keeps the order in which each repository first appears in the list.
 */
package circlet.code.review

import circlet.client.api.ProjectKey
import circlet.client.api.ProjectReposRecord
import circlet.client.api.impl.codeViewService
import circlet.code.api.GitCommitWithGraph
import circlet.code.api.RepositoryInReview
import circlet.code.api.ReviewCommit
import circlet.code.api.RevisionsInReview
import circlet.platform.client.KCircletClient

/**
 * The review's commits by repository from its commits record (servers without GetReviewCommits): each repository's
 * commits read from the server; a repository the project no longer has is listed as deleted, without commits.
 */
suspend fun List<ReviewCommit>.fillRevisions(
    client: KCircletClient,
    projectKey: ProjectKey,
    projectRepos: ProjectReposRecord
): List<RevisionsInReview> = groupBy { it.repositoryId }.map { (repositoryId, commits) ->
    val repo = projectRepos.repos.find { it.id == repositoryId || it.name == repositoryId }
    // A group matches a repository by id or by name; when neither matches, no request is made.
    if (repo == null) {
        RevisionsInReview(RepositoryInReview(repositoryId, deleted = true), emptyList())
    } else {
        // Example: commits [x in r1, y in r2, z in r1] form groups r1 with [x, z] and r2 with [y],
        // so getCommits runs twice.
        val infos = client.api.codeViewService().getCommits(projectKey, repo.name, commits.map { it.commitId })
        // Each commit's info is wrapped with the repository name; the other constructor arguments
        // are nulls, empty lists and false.
        RevisionsInReview(
            RepositoryInReview(repo.name),
            infos.map { GitCommitWithGraph(repo.name, it, null, emptyList(), emptyList(), emptyList(), null, emptyList(), false) }
        )
    }
}
