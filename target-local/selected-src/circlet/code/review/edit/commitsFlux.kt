package circlet.code.review.edit

import circlet.client.api.BranchInfo
import circlet.client.api.PR_Project
import circlet.code.api.GitCommitWithGraph
import circlet.platform.api.Ref
import circlet.platform.client.resolve
import runtime.batch.Batch
import runtime.batch.BatchInfo

/**
 * A page of the commits of [source] that [target] lacks, in [repository] of [project]; none without a project or
 * repository.
 */
suspend fun commitsFlux(
    vm: EditMergeRequestBranchesVMImpl,
    project: Ref<PR_Project>?,
    repository: String?,
    source: BranchInfo,
    target: BranchInfo,
    batch: BatchInfo
): Batch<GitCommitWithGraph> =
    if (project == null || repository == null) Batch(null, 0, emptyList())
    else vm.codeViewInternal.listCommitsBetweenBranches(batch, project.resolve().key, repository, source.ref, target.ref)

/**
 * A commit of the list is known by its repository and id.
 */
fun commitsKeySelector(commit: GitCommitWithGraph): Pair<String, String> = commit.repositoryName to commit.commit.id

fun commitsKeyTransform(key: Pair<String, String>): String = "${key.first}/${key.second}"
