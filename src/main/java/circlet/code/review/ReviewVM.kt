/*
 * Declares the contract for a view model of one code review, typed by the kind of review record it
 * refers to. Implementations expose the review's data as reactive properties. Many of these are
 * wrapped in loading values or loading properties, so consumers can watch load progress as well as
 * results. Only two members have bodies here: a merge preview limit that defaults to null, and a
 * reload that restarts the commit load and then fires the reload signal.
 */
package circlet.code.review

import circlet.automation.JobExecutionListVM
import circlet.client.api.BranchInfo
import circlet.client.api.ExtensionActionDefinition
import circlet.client.api.PR_Project
import circlet.client.api.PR_ProjectComplete
import circlet.client.api.ProjectReposRecord
import circlet.code.api.CodeReviewCommits
import circlet.code.api.CodeReviewDescriptionRecord
import circlet.code.api.CodeReviewIssues
import circlet.code.api.CodeReviewParticipants
import circlet.code.api.CodeReviewPendingMessageCounter
import circlet.code.api.CodeReviewRecord
import circlet.code.api.DiscussionCounter
import circlet.code.api.ExternalCheckDTO
import circlet.code.api.MergeRequestStatus
import circlet.code.api.RevisionsInReview
import circlet.code.api.SuggestedReviewers
import circlet.m2.channel.M2ChannelVm
import circlet.m2.contacts2.SelectedContactVm
import circlet.permissions.FeatureFlagsVm
import circlet.permissions.PermissionsVm
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.settings.ProfileSettingsVM
import circlet.workspaces.ApiVersionsVm
import libraries.coroutines.extra.Lifetime
import runtime.reactive.IVMBase
import runtime.reactive.LoadingProperty
import runtime.reactive.LoadingValue
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.RepeatableLoadingProperty
import runtime.reactive.Signal
import runtime.reactive.fire

/**
 * TReview fixes the record type behind reviewRef, so an implementation can narrow it to one
 * concrete kind of review while the rest of the contract stays shared.
 */
interface ReviewVM<TReview : CodeReviewRecord> : IVMBase {
    val client: KCircletClient
    val permissions: PermissionsVm
    val featureFlags: FeatureFlagsVm
    val apiFlags: ApiVersionsVm
    val profileSettings: ProfileSettingsVM
    val projectRef: Ref<PR_Project>
    val projectComplete: Property<LoadingValue<PR_ProjectComplete>>
    val projectRepos: Ref<ProjectReposRecord>
    val reviewRef: Ref<TReview>
    val canHaveMergeActions: Boolean
    val state: Property<ReviewDisplayState>
    val description: LoadingProperty<CodeReviewDescriptionRecord?>
    val selectedContact: SelectedContactVm
    val currentChannel: Property<LoadingValue<M2ChannelVm?>>
    val participantsRefAsync: Property<LoadingValue<Ref<CodeReviewParticipants>?>>
    val participantsRef: Property<Ref<CodeReviewParticipants>?>
    val pendingCounterRef: Property<Ref<CodeReviewPendingMessageCounter>?>
    val discussionCounter: LoadingProperty<DiscussionCounter>
    val unboundDiscussionCounter: LoadingProperty<DiscussionCounter>
    val commitsRecord: LoadingProperty<CodeReviewCommits>
    /**
     * This property is repeatable, which is what lets reload() start its load again in place
     * through repeat() instead of replacing the property.
     */
    val commits: RepeatableLoadingProperty<List<RevisionsInReview>?>
    val reviewParticipantModel: Property<ReviewParticipantVM?>
    /**
     * Like commits, this is repeatable, so its load can be re-run on demand; actions below is
     * declared separately as a plain nullable property.
     */
    val actionsAsync: RepeatableLoadingProperty<List<ExtensionActionDefinition>>
    val actions: Property<List<ExtensionActionDefinition>?>
    val repositories: LoadingProperty<List<RepositoryInReviewVM>>
    val issues: Property<LoadingValue<CodeReviewIssues?>>
    val suggestedReviewers: LoadingProperty<SuggestedReviewers?>
    val hasPermissionToMerge: Property<Boolean>
    val mergePreviewAsync: LoadingProperty<MergeRequestStatus?>
    val mergePreview: Property<MergeRequestStatus?>
    /**
     * Holds a factory rather than a finished model, so the caller chooses the lifetime the merge
     * button view model lives for; the property can be null when no factory is offered.
     */
    val mergeButtonModelFactory: Property<((Lifetime) -> MergeButtonVM)?>
    val sourceBranchInfo: Property<BranchInfo?>
    val targetBranchInfo: Property<BranchInfo?>
    val jobListVM: LoadingProperty<JobExecutionListVM?>
    val commitStatuses: Property<List<ExternalCheckDTO>?>
    val qualityGateJobListVM: LoadingProperty<MergeRequestJobExecutionListVM?>
    val qualityGateCommitStatusListVM: Property<CommitStatusVM?>
    val qualityGateVM: LoadingProperty<QualityGateVM?>
    val reloadSignal: Signal<Unit>

    /**
     * The default getter returns null on every access, so only implementations that override it
     * offer an adjustable limit, and callers must handle the null case.
     */
    val mergePreviewLimit: MutableProperty<Int>?
        get() = null

    /**
     * The value type is Any, so consumers can rely only on the loading state here, not on what the
     * loaded value contains.
     */
    val readiness: Property<LoadingValue<Any>>

    /**
     * The order matters to listeners: repeat() on commits is called before reloadSignal fires, so
     * subscribers react only after the commit load has been asked to run again.
     */
    fun reload() {
        commits.repeat()
        reloadSignal.fire()
    }

    val hasEditingPermission: LoadingProperty<Boolean>

    val safeMergeVM: LoadingProperty<SafeMergeVM?>
    val safeMergeInfo: LoadingProperty<SafeMergeInfo?>
}
