package circlet.common.issueCodeChanges

import runtime.reactive.LoadingValue
import runtime.reactive.Property

/**
 * Handler lambdas are constructor values, so data class equals and hashCode compare them by
 * reference alongside the properties.
 */
data class IssueEditingCodeChangesVM(
    val issueNumber: Int?,
    val commitIds: Property<LoadingValue<List<CommitId>>>,
    val codeReviewIds: Property<LoadingValue<List<String>>>,
    val canEdit: Property<Boolean>,
    override val onAddCommitLinks: suspend (String, List<String>) -> Unit,
    override val onRemoveCommitLinks: suspend (String, List<String>) -> Unit,
    override val onAddCodeReviewLinks: suspend (List<String>) -> Unit,
    override val onRemoveCodeReviewLink: suspend (String) -> Unit
) : IssueCodeChangesAddRemoveHandlers {

    /**
     * A commit id is paired with its repository id, so equal commit ids from different
     * repositories stay distinct.
     */
    data class CommitId(val repositoryId: String, val commitId: String)
}
