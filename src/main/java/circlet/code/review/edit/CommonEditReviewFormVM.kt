/*
 * Declares the state of the edit form. Editable fields such as title, authors and optional
 * reviewers are mutable properties. Data that arrives later is held in loading properties, and the
 * rest are read-only reactive views. As a ReviewerSelectorVM, the form also serves the reviewer
 * picker.
 */
package circlet.code.review.edit

import circlet.automation.JobExecutionListVM
import circlet.client.api.PR_Project
import circlet.client.api.TD_MemberProfile
import circlet.code.api.CodeReviewRecord
import circlet.code.api.MergeRequestQualityGateSettings
import circlet.code.api.RevisionsInReview
import circlet.code.api.SuggestedReviewers
import circlet.code.review.CommitStatusVM
import circlet.code.review.RestrictionItemResolver
import circlet.code.review.reviewerSelector.ApprovalRuleVM
import circlet.code.review.reviewerSelector.ParticipantSelectorItem
import circlet.code.review.reviewerSelector.ReviewerSelectorVM
import circlet.platform.api.Ref
import circlet.platform.client.ConnectionStatusSource
import libraries.coroutines.extra.Lifetime
import runtime.reactive.LoadingProperty
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.x.XFilteredListState

/**
 * The form that edits a review: its title, authors and reviewers (the quality gate's and code owners' slots and the
 * optional ones), and for a merge request its branches, with the quality gate of the chosen target.
 */
interface CommonEditReviewFormVM : ReviewerSelectorVM {
    val connectionStatusSource: ConnectionStatusSource

    /** Null unless the review is a merge request. */
    val mergeRequestBranchesVM: EditMergeRequestBranchesVM?
    val qualityGateSettings: Property<MergeRequestQualityGateSettings?>
    /**
     * Each of these three may hold null, so views must handle a missing model for the target.
     */
    val protectedBranchModel: Property<RestrictionItemResolver?>
    val commitStatusModel: Property<CommitStatusVM?>
    val jobExecutionsModel: Property<JobExecutionListVM?>
    /**
     * This is a property rather than a fixed ref, so views follow a change of project.
     */
    val projectRef: Property<Ref<PR_Project>>
    val suggestedReviewersAsync: LoadingProperty<SuggestedReviewers?>
    /**
     * The only plain value here: the review being edited is fixed for the form's life.
     */
    val review: Ref<CodeReviewRecord>
    val title: MutableProperty<String>
    /**
     * commits may load to null, while committers always loads to a list, empty if there are none.
     */
    val commits: LoadingProperty<List<RevisionsInReview>?>
    val committers: LoadingProperty<List<Ref<TD_MemberProfile>>>
    val authors: MutableProperty<List<Ref<TD_MemberProfile>>>
    val optionalReviewers: MutableProperty<List<Ref<TD_MemberProfile>>>
    /**
     * The list is star-projected, so rules of every approval kind sit in one list;
     * EditReviewFormVMImpl tells them apart by type when it matches reviewers.
     */
    val allApprovalRules: Property<List<ApprovalRuleVM<*>>>

    /** Loading until the review, the quality gate settings, the reviewers' slots and the committers are. */
    val isLoading: LoadingProperty<List<Any?>>

    /** The people the dropdown offers as optional reviewers, for the typed text. */
    fun getOptionalReviewersDropdownListState(lifetime: Lifetime): XFilteredListState<ParticipantSelectorItem>
}
