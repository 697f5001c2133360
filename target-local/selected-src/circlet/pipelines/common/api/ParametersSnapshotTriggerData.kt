package circlet.pipelines.common.api

sealed class ParametersSnapshotTriggerData {
    /**
     * Subclasses that do not override this, Schedule and GitBranchDeleted, always report null.
     */
    open val parametersCodeReview: ParametersCodeReview? = null

    data class Manual(
        val userId: String?,
        val applicationId: String?,
        override val parametersCodeReview: ParametersCodeReview? = null
    ) : ParametersSnapshotTriggerData()

    /**
     * Unlike Manual, the review context is required here, so a SafeMerge snapshot always carries a
     * non-null parametersCodeReview.
     */
    data class SafeMerge(
        val userId: String?,
        val applicationId: String?,
        override val parametersCodeReview: ParametersCodeReview
    ) : ParametersSnapshotTriggerData()

    data class GitPush(
        val repoName: String,
        val ref: String?,
        val commit: String,
        val commitBefore: String?  = null,
        override val parametersCodeReview: ParametersCodeReview? = null
    ) : ParametersSnapshotTriggerData()

    object Schedule : ParametersSnapshotTriggerData()

    data class GitBranchDeleted(val branches: List<String>) : ParametersSnapshotTriggerData()


    /**
     * Data with code review context of an opened review.
     */
    data class CodeReviewOpened(
        val reviewId: String,
        val sourceRevision: ResolvedRevision?,
        val targetRevision: ResolvedRevision?,
        override val parametersCodeReview: ParametersCodeReview?
    ) : ParametersSnapshotTriggerData() {
        /**
         * A revision whose source is null is accepted; check throws IllegalStateException at
         * construction, so a revision tagged for the wrong side can never be held in this object.
         */
        init {
            // a known revision source must match its side of the merge request
            sourceRevision?.source?.let { check(it == ResolvedRevision.Source.MERGE_REQUEST_SOURCE) }
            targetRevision?.source?.let { check(it == ResolvedRevision.Source.MERGE_REQUEST_TARGET) }
        }

    }

    /**
     * Data with code review context of a closed review.
     */
    data class CodeReviewClosed(
        val reviewId: String,
        val sourceRevision: ResolvedRevision?,
        val targetRevision: ResolvedRevision?,
        override val parametersCodeReview: ParametersCodeReview?
    ) : ParametersSnapshotTriggerData() {
        /**
         * Same rule as CodeReviewOpened: a mismatched known source fails construction.
         */
        init {
            // a known revision source must match its side of the merge request
            sourceRevision?.source?.let { check(it == ResolvedRevision.Source.MERGE_REQUEST_SOURCE) }
            targetRevision?.source?.let { check(it == ResolvedRevision.Source.MERGE_REQUEST_TARGET) }
        }
    }

}
