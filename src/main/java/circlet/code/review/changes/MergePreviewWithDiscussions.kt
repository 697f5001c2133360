package circlet.code.review.changes

import circlet.code.api.PropagatedCodeDiscussion
import circlet.code.api.PropagatedCodeIssue
import circlet.code.review.MergePreviewWithFiles
import runtime.reactive.ObservableMutableMap

/** A merge request's merge preview with the discussions and code issues on its files. */
data class MergePreviewWithDiscussions(
    val mergePreview: MergePreviewWithFiles,
    val discussions: ObservableMutableMap<String, PropagatedCodeDiscussion>,
    val codeIssues: List<PropagatedCodeIssue>?
)
