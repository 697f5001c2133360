/*
 * Builds the view model for a commit-set review by turning the review reference into reactive
 * properties for the UI. The service-backed values resolve the review record first, then call
 * codeReviewService with the project id and the review identifier. Other values come from helpers
 * called with the review reference or the client. The commits record and the file set both feed
 * repositoryIds, which in turn feeds repositories, one RepositoryInReviewVMImpl per id. The merge,
 * quality-gate and safe-merge members hold null or an already-loaded null.
 */
package circlet.code.review

import circlet.automation.JobExecutionListVM
import circlet.client.api.ExtensionActionDefinition
import circlet.client.api.PR_Project
import circlet.client.api.PR_ProjectComplete
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectReposRecord
import circlet.client.api.TD_MemberProfile
import circlet.code.isReviewTombstone
import circlet.code.api.CodeReviewCommits
import circlet.code.api.CodeReviewDescriptionRecord
import circlet.code.api.CodeReviewIssues
import circlet.code.api.CodeReviewParticipants
import circlet.code.api.CodeReviewPendingMessageCounter
import circlet.code.api.CodeReviewService
import circlet.code.api.CommitSetReviewRecord
import circlet.code.api.DiscussionCounter
import circlet.code.api.ExternalCheckDTO
import circlet.code.api.FileSetInReview
import circlet.code.api.MergeRequestStatus
import circlet.code.api.RevisionsInReview
import circlet.code.api.SuggestedReviewers
import circlet.code.api.getIdentifier
import circlet.code.api.impl.codeReviewService
import circlet.m2.channel.M2ChannelVm
import circlet.m2.contacts2.SelectedContactVm
import circlet.permissions.FeatureFlagsVm
import circlet.permissions.PermissionsVm
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.extRecordProperty
import circlet.platform.client.property
import circlet.platform.client.propertyFetch
import circlet.platform.client.resolve
import circlet.platform.client.toExtensionRef
import circlet.settings.ProfileSettingsVM
import circlet.workspaces.ApiVersionsVm
import runtime.reactive.NULL_PROPERTY
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.LoadingProperty
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.RepeatableLoadingProperty
import runtime.reactive.Signal
import runtime.reactive.VMBase
import runtime.reactive.VMCtx
import runtime.reactive.VMCtxImpl
import runtime.reactive.derived
import runtime.reactive.flatMapLoading
import runtime.reactive.lastLoadedValueOrNull
import runtime.reactive.loadedValue
import runtime.reactive.loadingProperty
import runtime.reactive.property as propertyOf
import runtime.reactive.repeatableLoadingProperty

class CommitSetReviewVMImpl(
    vmCtx: VMCtx,
    override val client: KCircletClient,
    meRef: Ref<TD_MemberProfile>,
    override val projectRef: Ref<PR_Project>,
    override val projectComplete: Property<LoadingValue<PR_ProjectComplete>>,
    override val reviewRef: Ref<CommitSetReviewRecord>,
    override val projectRepos: Ref<ProjectReposRecord>,
    override val selectedContact: SelectedContactVm,
    override val currentChannel: Property<LoadingValue<M2ChannelVm?>>,
    override val permissions: PermissionsVm,
    override val featureFlags: FeatureFlagsVm,
    override val apiFlags: ApiVersionsVm,
    override val profileSettings: ProfileSettingsVM
) : VMBase(vmCtx), ReviewVM<CommitSetReviewRecord> {
    /**
     * Keeps the constructor parameter as a private field so members can read it after
     * construction; the initializer on the next line still reads the parameter directly.
     */
    private val meRef: Ref<TD_MemberProfile> = meRef
    override val hasEditingPermission: LoadingProperty<Boolean> = hasEditingPermission(meRef)

    override val reloadSignal: Signal<Unit> = Signal.create()
    /**
     * Starts false and can only be changed from inside this class.
     */
    override var canHaveMergeActions: Boolean = false
        private set

    override val state: Property<ReviewDisplayState> =
        derived {
            // The tombstone check runs first, so a deleted review reports DELETED without reading
            // the record's state field.
            if (reviewRef.isReviewTombstone()) {
                ReviewDisplayState.DELETED
            }
            else {
                reviewRef.property().live.let { ReviewDisplayState.fromApi(it.state) }
            }
        }

    /**
     * Stays null until the pending counter first loads, then keeps the last loaded reference.
     */
    override val pendingCounterRef: Property<Ref<CodeReviewPendingMessageCounter>?> = lastLoadedValueOrNull(pendingCounterAsync(client))
    override val discussionCounter: LoadingProperty<DiscussionCounter> = discussionCounter(reviewRef)
    override val unboundDiscussionCounter: LoadingProperty<DiscussionCounter> = unboundDiscussionCounter(reviewRef)
    override val commitsRecord: LoadingProperty<CodeReviewCommits> = commitsRecord()

    private val filesSetInReview: LoadingProperty<FileSetInReview?> = load {
        // The file set is requested only under the FileSetReview API flag, and the result may be
        // null.
        apiFlags.withApiFlag(CodeReviewService.Flags.FileSetReview) {
            val review: CommitSetReviewRecord = reviewRef.resolve()
            client.api.codeReviewService().getFileSetInReview(ProjectIdentifier.Id(review.projectId), review.getIdentifier())
        }
    }

    override val commits: RepeatableLoadingProperty<List<RevisionsInReview>?> = repeatableLoadingProperty {
        // When GetReviewCommits is not granted, this yields an empty list rather than null, so
        // readers see no commits instead of a missing value.
        apiFlags.ifApiFlagGranted(
            CodeReviewService.Flags.GetReviewCommits,
            {
                val review: CommitSetReviewRecord = reviewRef.resolve()
                client.api.codeReviewService().getReviewCommits(ProjectIdentifier.Id(review.projectId), review.getIdentifier())
            },
            { emptyList() }
        )
    }

    override val actionsAsync: RepeatableLoadingProperty<List<ExtensionActionDefinition>> = actionsRepeatableProperty()
    override val actions: Property<List<ExtensionActionDefinition>?> = lastLoadedValueOrNull(actionsAsync)

    override val participantsRefAsync: Property<LoadingValue<Ref<CodeReviewParticipants>?>> = participantsAsync(client)
    override val participantsRef: Property<Ref<CodeReviewParticipants>?> = lastLoadedValueOrNull(participantsRefAsync)

    override val reviewParticipantModel: Property<ReviewParticipantVM?> = participantControlsModel(client, meRef)

    override val issues: Property<LoadingValue<CodeReviewIssues?>> = extRecordProperty(reviewRef)

    override val suggestedReviewers: LoadingProperty<SuggestedReviewers?> = load {
        // Same order as the other service calls: resolve the record to get the project id and the
        // review identifier, then wrap the service result in SuggestedReviewers.
        val review: CommitSetReviewRecord = reviewRef.resolve()
        val projectId = ProjectIdentifier.Id(review.projectId)
        val suggestedReviewers =
            client.api.codeReviewService().getSuggestedReviewers(projectId, review.getIdentifier())
        SuggestedReviewers(suggestedReviewers)
    }

    // Repositories touched by the review's commits, plus the repository of the file set, if it is known
    private val repositoryIds: LifetimedLoadingProperty<Set<String>> = derivedLoading {
        // Deduplicates repository ids across commits; commits in repositories A, A and B give {A,
        // B}, in first-seen order.
        val reposFromCommits = commitsRecord.liveLoaded.commits.map { it.repositoryId }.toSet()
        // The file set names its repository, so that name is looked up in projectRepos to get an
        // id; a missing file set, a missing repository or an unmatched name contributes an empty
        // set.
        val reposFromFileSet: Set<String> = filesSetInReview.liveLoaded?.let { it.repository?.let {
            filesSetInReview -> projectRepos.resolve().repos.find { it.name == filesSetInReview }?.id?.let { setOf(it) }
        } } ?: setOf()
        // Set union drops duplicates, so a file-set repository that also holds commits appears
        // once. With {A, B} from commits and B from the file set, the result stays {A, B}.
        reposFromCommits + reposFromFileSet
    }

    override val repositories: LifetimedLoadingProperty<List<RepositoryInReviewVM>> = derivedLoading {
        // Keeps the set's iteration order, so repositories with commits come first and a
        // file-set-only repository comes last.
        repositoryIds.liveLoaded.map {
            // Every recomputation builds new view models bound to the lifetime of this
            // derivedLoading scope, with this view model as parent.
            RepositoryInReviewVMImpl(VMCtxImpl(lifetime, this@CommitSetReviewVMImpl), client, it, projectRef, projectRepos, commitsRecord, apiFlags)
        }
    }

    override val description: LoadingProperty<CodeReviewDescriptionRecord?> =
        flatMapLoading(load { reviewRef.toExtensionRef(CodeReviewDescriptionRecord::class).propertyFetch() }) { _, it -> it }

    override val qualityGateCommitStatusListVM = NULL_PROPERTY

    /**
     * Created already loaded with null, so readers see a finished load with no merge status rather
     * than a pending one.
     */
    override val mergePreviewAsync = loadingProperty<MergeRequestStatus?>(loadedValue(null))

    override val mergePreview: Property<MergeRequestStatus?> = NULL_PROPERTY

    override val sourceBranchInfo = NULL_PROPERTY
    override val targetBranchInfo = NULL_PROPERTY
    override val hasPermissionToMerge = propertyOf(false)
    override val mergeButtonModelFactory = NULL_PROPERTY

    /**
     * These members follow the same pattern: each starts loaded with null, so commit-set reviews
     * expose no quality gate, safe merge or job lists.
     */
    override val qualityGateVM = loadingProperty<QualityGateVM?>(loadedValue(null))
    override val safeMergeVM = loadingProperty<SafeMergeVM?>(loadedValue(null))
    override val safeMergeInfo = loadingProperty<SafeMergeInfo?>(loadedValue(null))
    override val jobListVM: LoadingProperty<JobExecutionListVM?> = loadingProperty(loadedValue(null))
    override val qualityGateJobListVM = loadingProperty<MergeRequestJobExecutionListVM?>(loadedValue(null))
    override val commitStatuses: Property<List<ExternalCheckDTO>?> = NULL_PROPERTY

    /**
     * Readiness is built by the helper after the members above are initialised, since property
     * initializers run in declaration order.
     */
    override val readiness: Property<LoadingValue<Any>> = readiness()
}
