package circlet.code.review

import circlet.client.api.GitMergedFile
import circlet.client.api.ProjectKey

/**
 * The files of a merge request's merge preview with the branches it was built from (their refs and heads);
 * [tooManyChanges]: the server sent only part of them.
 */
data class MergePreviewWithFiles(
    val projectKey: ProjectKey,
    val repositoryName: String,
    val targetBranchRef: String,
    val targetBranchHead: String,
    val sourceBranchRef: String,
    val sourceBranchHead: String,
    val files: List<GitMergedFile>,
    val tooManyChanges: Boolean
)
