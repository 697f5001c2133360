package circlet.common.issueCodeChanges

/**
 * Commit handlers take a String and a list; code review handlers take none, and removal takes a
 * single id rather than a list.
 */
interface IssueCodeChangesAddRemoveHandlers {
    val onAddCommitLinks: suspend (String, List<String>) -> Unit
    val onRemoveCommitLinks: suspend (String, List<String>) -> Unit
    val onAddCodeReviewLinks: suspend (List<String>) -> Unit
    val onRemoveCodeReviewLink: suspend (String) -> Unit
}
