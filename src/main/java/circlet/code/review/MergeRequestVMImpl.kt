/*
 * Builds the reactive view model for one merge request review from its record, project and
 * repository references. The source/target branch pair is derived from the live review record.
 * Commit statuses, the job list and the merge preview are layered on top of it, and display state,
 * merge permission, quality gate, safe merge and merge-button models are derived from that
 * preview. Whether the repository is deleted is decided once at construction, and that flag
 * short-circuits most server calls. Properties are initialized in declaration order, so each one
 * may only read properties declared above it; moving a declaration below one of its readers would
 * make that reader see an uninitialized field.
 */
package circlet.code.review

import circlet.automation.JobExecutionListVM
import circlet.automation.JobExecutionListModelEP
import circlet.client.api.BranchInfo
import circlet.client.api.GitMergeStatus
import circlet.client.api.PR_Project
import circlet.client.api.PR_ProjectComplete
import circlet.client.api.ProjectFeaturesRecord
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectReposRecord
import circlet.client.api.TD_MemberProfile
import circlet.client.api.allEnabledFeatures
import circlet.client.api.getIdentifier
import circlet.client.api.impl.extensionActionsService
import circlet.code.isReviewTombstone
import circlet.code.api.CodeReviewCommits
import circlet.code.api.CodeReviewDescriptionRecord
import circlet.code.api.CodeReviewIssues
import circlet.code.api.CodeReviewPendingMessageCounter
import circlet.code.api.CodeReviewService
import circlet.code.api.CodeReviewState
import circlet.code.api.DiscussionCounter
import circlet.code.api.MergeRequestRecord
import circlet.code.api.MergeRequestStatus
import circlet.code.api.ProtectedBranchSettings
import circlet.code.api.RepositoryInReview
import circlet.code.api.RevisionsInReview
import circlet.code.api.SafeMergeRecord
import circlet.code.api.SuggestedReviewers
import circlet.code.api.canMerge
import circlet.code.api.getBranchPair
import circlet.code.api.getMergedRule
import circlet.code.api.getSourceBranchHead
import circlet.code.api.getTargetBranchHead
import circlet.code.api.impl.codeReviewService
import circlet.code.api.isEmpty
import circlet.common.permissions.ProjectFeature
import circlet.common.permissions.VcsWrite
import circlet.m2.channel.M2ChannelVm
import circlet.m2.contacts2.SelectedContactVm
import circlet.permissions.FeatureFlagsVm
import circlet.permissions.PermissionsVm
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.property
import circlet.platform.client.propertyFetch
import circlet.platform.client.resolve
import circlet.platform.client.resolveOrFetch
import circlet.platform.client.toExtensionRef
import circlet.platform.extensions.loadExtensions
import circlet.settings.ProfileSettingsVM
import circlet.tiers.TiersVm
import circlet.workspaces.ApiVersionsVm

import kotlinx.coroutines.CoroutineStart

import libraries.coroutines.extra.Lifetime

import runtime.persistence.Persistence
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.LoadingProperty
import runtime.reactive.LoadingValue
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.RepeatableLoadingProperty
import runtime.reactive.Signal
import runtime.reactive.VMBase
import runtime.reactive.VMCtx
import runtime.reactive.await
import runtime.reactive.awaitLoaded
import runtime.reactive.combineLoading
import runtime.reactive.derived
import runtime.reactive.distinctUntilChanged
import runtime.reactive.flatMapLoading
import runtime.reactive.flatten
import runtime.reactive.lastLoadedValueOrDefault
import runtime.reactive.lastLoadedValueOrNull
import runtime.reactive.loadedProperty
import runtime.reactive.loadedValue
import runtime.reactive.loadingProperty
import runtime.reactive.map
import runtime.reactive.mapLoading
import runtime.reactive.mutableProperty
import runtime.reactive.NULL_PROPERTY
import runtime.reactive.property
import runtime.reactive.repeatableLoadingProperty
import runtime.reactive.switchMap
import runtime.reactive.toProperty
import runtime.reactive.unsafeGetOrNull
import runtime.reactive.withLifetime
import runtime.reactive.load as loadingValueLoad
import runtime.reactive.property.map as propertyMap

/**
 * Receives the raw merge preview stream from the caller and wraps it later in mergePreviewAsync.
 * mergePreviewLimit defaults to 1000, and each instance creates its own reload signal unless one
 * is passed in.
 */
class MergeRequestVMImpl(
    vmCtx: VMCtx,
    override val client: KCircletClient,
    val tiers: TiersVm,
    val persistence: Persistence,
    private val meRef: Ref<TD_MemberProfile>,
    override val projectRef: Ref<PR_Project>,
    override val projectComplete: LoadingProperty<PR_ProjectComplete>,
    override val reviewRef: Ref<MergeRequestRecord>,
    mergePreview: Property<LoadingValue<MergeRequestStatus?>>,
    override val projectRepos: Ref<ProjectReposRecord>,
    override val selectedContact: SelectedContactVm,
    override val currentChannel: Property<LoadingValue<M2ChannelVm?>>,
    override val reloadSignal: Signal<Unit> = Signal.create(),
    override val mergePreviewLimit: MutableProperty<Int> = mutableProperty(1000),
    override val permissions: PermissionsVm,
    override val featureFlags: FeatureFlagsVm,
    override val apiFlags: ApiVersionsVm,
    override val profileSettings: ProfileSettingsVM
) : VMBase(vmCtx), ReviewVM<MergeRequestRecord> {
    override val hasEditingPermission: LoadingProperty<Boolean> = hasEditingPermission(meRef)

    override val canHaveMergeActions = true

    /**
     * Derived from the review record's live property, so the branch pair follows every record
     * update rather than a single snapshot.
     */
    val branchPair = propertyMap(reviewRef.property()) { reviewRecord ->
        reviewRecord.getBranchPair()
    }
    val sourceBranchRef = propertyMap(branchPair) { it.getSourceBranchHead() }
    /**
     * Evaluated once, from the branch pair's current value and the already resolved project
     * repositories record: deleted is true when that record no longer lists the repository. Later
     * changes to the repositories do not update it, and every deleted check below reads this
     * snapshot.
     */
    val repositoryInfo = RepositoryInReview(
        branchPair.value.repository,
        !projectRepos.resolve().hasRepository(branchPair.value.repository)
    )

    /**
     * Holds the last loaded counter reference; it is null until the first load finishes.
     */
    override val pendingCounterRef: Property<Ref<CodeReviewPendingMessageCounter>?> =
        lastLoadedValueOrNull(pendingCounterAsync(client))

    /**
     * Loads the issues extension reference and fetches its property, then flattens it, so the
     * result tracks the fetched record's value rather than the reference.
     */
    override val issues: Property<LoadingValue<CodeReviewIssues?>> =
        lifetime.flatMapLoading(lifetime.loadingValueLoad(CoroutineStart.DEFAULT) {
            toExtensionRef(reviewRef, CodeReviewIssues::class).propertyFetch()
        }) { _, it -> it }

    /**
     * Resolves the review record and asks the code review service for suggestions based on its
     * project id, repository and source and target branch heads.
     */
    override val suggestedReviewers: LoadingProperty<SuggestedReviewers?> = load {
        val reviewRecord = reviewRef.resolve()
        val projectIdentifier = ProjectIdentifier.Id(reviewRecord.projectId)
        client.api.codeReviewService().getSuggestedReviewersForMergeRequest(projectIdentifier, reviewRecord.getBranchPair().repository, reviewRecord.getBranchPair().getSourceBranchHead(), reviewRecord.getBranchPair().getTargetBranchHead())
    }

    /**
     * The list always has exactly one item, because a merge request covers a single repository.
     */
    override val repositories = derivedLoading { listOf(repositoryItem(this, this@MergeRequestVMImpl)) }

    override val discussionCounter: LoadingProperty<DiscussionCounter> = discussionCounter(reviewRef)

    override val unboundDiscussionCounter: LoadingProperty<DiscussionCounter> = unboundDiscussionCounter(reviewRef)

    override val commitsRecord: LoadingProperty<CodeReviewCommits> = commitsRecord()

    /**
     * Uses the dedicated commits loader when the server grants the GetReviewCommits flag.
     * Otherwise it waits for commitsRecord and fills in revisions using the project key and
     * repositories. The repeatable property lets the list be reloaded on demand.
     */
    override val commits: RepeatableLoadingProperty<List<RevisionsInReview>?> = repeatableLoadingProperty {
        apiFlags.ifApiFlagGranted(
            CodeReviewService.Flags.GetReviewCommits,
            {
                reviewRef.commitsLoadingProperty(null, client, projectRepos)
            },
            {
                commitsRecord.awaitLoaded().let { commitsRecord ->
                    commitsRecord?.commits?.fillRevisions(client, projectRef.resolve().key, projectRepos.resolve())
                }
            }
        )
    }

    /**
     * A deleted repository yields an empty list without querying the extension actions service.
     */
    override val actionsAsync = repeatableLoadingProperty {
        if (repositoryInfo.deleted) emptyList() else {
            client.api.extensionActionsService().getReviewCustomActions(projectRef.resolve().key, reviewRef.id)
        }
    }
    /**
     * Keeps the last loaded actions visible while a reload is in progress; null before the first
     * load.
     */
    override val actions = lastLoadedValueOrNull(actionsAsync)

    override val participantsRefAsync = participantsAsync(client)
    override val participantsRef = lastLoadedValueOrNull(participantsRefAsync)
    override val reviewParticipantModel = participantControlsModel(client, meRef)

    /**
     * For each source branch value an inner statuses property is built, and flatten follows
     * whichever one is current. With a deleted repository the inner property is NULL_PROPERTY, so
     * no statuses are requested.
     */
    override val commitStatuses = flatten(propertyMap(sourceBranchRef) { branch ->
        if (repositoryInfo.deleted)
            NULL_PROPERTY
        else {
            val repository = repositoryInfo.name
            getCommitStatuses(client, projectRef.getIdentifier(), repository, branch)
        }
    })

    /**
     * The reference is resolved or fetched before it is published, so readers calling property()
     * on it find data already present.
     */
    private val projectFeatures: LoadingProperty<Ref<ProjectFeaturesRecord>> = load {
        toExtensionRef(projectRef, ProjectFeaturesRecord::class).apply { resolveOrFetch() }
    }

    /**
     * True only when the project's enabled features include JOBS; waits for projectFeatures to
     * load.
     */
    private val jobsEnabled = derivedLoading {
        val features = projectFeatures.liveLoaded.property().live
        val f = features.allEnabledFeatures
        f.contains(ProjectFeature.JOBS)
    }

    /**
     * Waits for the source branch, review record and complete project. The result is null for a
     * deleted repository. When jobs are disabled it uses the fallback model. Otherwise it uses the
     * first registered job list extension and returns null when none is registered.
     */
    override val jobListVM: LoadingProperty<JobExecutionListVM?> = mapLoading(
        loadedProperty(sourceBranchRef),
        loadedProperty(reviewRef),
        projectComplete
    ) { _, branch, reviewRecord, project ->

        if (repositoryInfo.deleted) return@mapLoading null

        if (!jobsEnabled.awaitLoaded()) {
            return@mapLoading jobListVMFallback(project, branch, reviewRecord)
        } else {
            val jobListProvider = JobExecutionListModelEP.loadExtensions().firstOrNull() ?: return@mapLoading null
            return@mapLoading jobListProvider(
                lifetime,
                client,
                permissions,
                property(project),
                property(repositoryInfo.name),
                property(branch),
                NULL_PROPERTY,
                property(reviewRecord.resolve().number),
            )
        }
    }

    /**
     * Resolves or fetches the safe merge record before publishing the reference, mirroring
     * projectFeatures.
     */
    private val safeMergeRecordRef: LoadingProperty<Ref<SafeMergeRecord>> = load {
        toExtensionRef(reviewRef, SafeMergeRecord::class).also { it.resolveOrFetch() }
    }

    /**
     * For a deleted repository this is a constant loaded null. Otherwise it starts as Loading, and
     * distinctUntilChanged ensures that record updates which keep the same state do not rebuild
     * the status computation.
     */
    override val mergePreviewAsync: LoadingProperty<MergeRequestStatus?> =
        if (repositoryInfo.deleted) {
            loadingProperty(loadedValue(null))
        } else {
            // Merge status is recomputed whenever the review state changes
            val mergeStatus = reviewRef.property()
                .map { it.state }
                .distinctUntilChanged { it }
                .switchMap { mergeRequestStatus(mergePreview, commitStatuses, jobListVM) }
                .toProperty(lifetime, LoadingValue.Loading)

            loadingProperty(mergeStatus)
        }

    /**
     * Exposes the most recent loaded preview, so the value stays put during a recomputation
     * instead of dropping to null; it is null only before the first load.
     */
    override val mergePreview: Property<MergeRequestStatus?> = lastLoadedValueOrDefault(mergePreviewAsync, null)

    /**
     * A tombstoned review is DELETED before anything else is read. A merged branch pair wins next.
     * Stale branches on an opened review with a known preview refine the state: AlreadyMerged
     * gives MERGING, and a deleted source or target head gives CLOSING. For example, isStale true,
     * state Opened and mergeStatus AlreadyMerged yields MERGING, while the same case with state
     * Closed falls through to fromApi. Comparing with == true treats null flags as false.
     */
    override val state: Property<ReviewDisplayState> = derived {
        if (reviewRef.isReviewTombstone()) return@derived ReviewDisplayState.DELETED
        val mergePreviewVal = this@MergeRequestVMImpl.mergePreview.live
        val branchPairVal = branchPair.live
        val reviewState = reviewRef.property().live.state
        when {
            branchPairVal.isMerged == true -> ReviewDisplayState.MERGED
            branchPairVal.isStale == true && mergePreviewVal != null && reviewState == CodeReviewState.Opened -> when {
                mergePreviewVal.mergeStatus == GitMergeStatus.AlreadyMerged -> ReviewDisplayState.MERGING
                mergePreviewVal.sourceHeadDeleted == true || mergePreviewVal.targetHeadDeleted == true -> ReviewDisplayState.CLOSING
                else -> ReviewDisplayState.fromApi(reviewState)
            }
            else -> ReviewDisplayState.fromApi(reviewState)
        }
    }

    /**
     * Same fetch-and-flatten pattern as issues, applied to the description extension record.
     */
    override val description: LoadingProperty<CodeReviewDescriptionRecord?> = flatMapLoading(load {
        toExtensionRef(reviewRef, CodeReviewDescriptionRecord::class).propertyFetch()
    }) { _, it ->
        it
    }

    /**
     * False while there is no preview or the complete project is not loaded yet. Otherwise it
     * requires VcsWrite on the project, and the quality gate must be either absent or report
     * canMerge.
     */
    override val hasPermissionToMerge = derived<Boolean> {
        val status = this@MergeRequestVMImpl.mergePreview.live ?: return@derived false
        val qualityGateStatus = status.qualityGate
        projectComplete.live.unsafeGetOrNull()?.let {
            permissions.hasPermission(it, VcsWrite) && (qualityGateStatus == null || qualityGateStatus.canMerge())
        } ?: false
    }

    /**
     * A new commit status model is created only when the quality gate settings change. Each
     * settings value carries its own lifetime, which is handed to that model. The property is null
     * until the first value arrives.
     */
    override val qualityGateCommitStatusListVM = this.mergePreview.map { it?.qualityGate?.settings }.distinctUntilChanged { it }
        .withLifetime().map { (qualityGate, qualityGateLt) ->
            MergeRequestCommitStatusVM(qualityGateLt, qualityGate, commitStatuses)
        }.toProperty(lifetime, null)

    /**
     * Recomputed from every preview value, including null.
     */
    private val requiredAutomationJobs = propertyMap(this.mergePreview) { requiredAutomationJobsFor(it) }

    /**
     * Null until the job list is loaded and non-null, and also when the preview lists no required
     * automation jobs (null or empty).
     */
    override val qualityGateJobListVM: LifetimedLoadingProperty<MergeRequestJobExecutionListVM?> =
        derivedLoading {
            val vmLoaded = jobListVM.liveLoaded ?: return@derivedLoading null
            val jobsEnabledLoaded = jobsEnabled.liveLoaded
            val requiredAutomationJob = requiredAutomationJobs.live.takeIf { it != null && it.isNotEmpty() } ?: return@derivedLoading null
            MergeRequestJobExecutionListVM(lifetime, vmLoaded, requiredAutomationJob, jobsEnabledLoaded)
        }

    /**
     * Recomputed whenever the issues load, narrowing the linked issues to the targets that safe
     * merge works with.
     */
    internal val linkedIssuesForSafeMerge = mapLoading(issues) { _, issues ->
        getLinkedIssues(
            lifetime = this,
            client = client,
            tiersVm = tiers,
            apiFlags = apiFlags,
            projectRef = projectRef,
            review = reviewRef,
            issues = issues
        ).let { targetIssues(it) }
    }

    /**
     * Reloads on every branch pair change. A deleted repository gets unprotected settings without
     * calling the service.
     */
    internal val targetBranchSettings = load(branchPair) {
        when {
            repositoryInfo.deleted -> ProtectedBranchSettings(false)
            else -> {
                client.api.codeReviewService()
                    .getProtectedBranchSettings(projectRef.getIdentifier(), repositoryInfo.name, it.getTargetBranchHead())
            }
        }
    }

    /**
     * Rebuilt when the complete project or the safe merge record reference changes. The safe merge
     * state itself is passed as a derived property, so record updates reach the existing model
     * without rebuilding it.
     */
    override val safeMergeVM: LoadingProperty<SafeMergeVM?> = derivedLoading {
        val projectCompleteVal = projectComplete.liveLoaded
        val safeMergeRef = safeMergeRecordRef.liveLoaded
        SafeMergeVMImpl(
            lifetime,
            this@MergeRequestVMImpl,
            client,
            permissions,
            projectRef,
            projectCompleteVal,
            reviewRef,
            derived {
                safeMergeRef.property().live.safeMerge
            },
            persistence.mergeButtonPersistence(),
            linkedIssuesForSafeMerge,
            targetBranchSettings
        )
    }
    /**
     * Unwraps two loading levels: null while the safe merge model or its info is not loaded.
     */
    override val safeMergeInfo: LoadingProperty<SafeMergeInfo?> = derivedLoading {
        safeMergeVM.liveLoaded?.safeMergeInfo?.liveLoaded
    }
    /**
     * With a deleted repository there is never a factory. Otherwise the factory captures the
     * loaded project and safe merge model, and the caller supplies the lifetime for each button
     * model it creates.
     */
    override val mergeButtonModelFactory: Property<((Lifetime) -> MergeRequestMergeButtonVMImpl)?> =
        if (repositoryInfo.deleted) property<((Lifetime) -> MergeRequestMergeButtonVMImpl)?>(null)
        else lastLoadedValueOrNull(
            mapLoading(projectComplete, safeMergeVM) { _, project, safeMergeVM ->
                { lt: Lifetime -> MergeRequestMergeButtonVMImpl(lt, this@MergeRequestVMImpl, project, safeMergeVM) }
            }
        )

    /**
     * The ref is empty when the repository is deleted, when the preview reports the source head
     * deleted, or when the branch pair has no source info; the branch head name is always kept.
     */
    override val sourceBranchInfo: Property<BranchInfo?> = derived {
        val branchPairVal = branchPair.live
        val preview = this@MergeRequestVMImpl.mergePreview.live
        val isBranchDeleted = repositoryInfo.deleted || preview?.sourceHeadDeleted == true
        BranchInfo(
            branchPairVal.getSourceBranchHead(),
            if (isBranchDeleted) "" else branchPairVal.sourceBranchInfo?.ref ?: ""
        )
    }

    /**
     * Mirrors sourceBranchInfo, using the target head and targetHeadDeleted instead.
     */
    override val targetBranchInfo: Property<BranchInfo?> = derived {
        val branchPairVal = branchPair.live
        val preview = this@MergeRequestVMImpl.mergePreview.live
        val isBranchDeleted = repositoryInfo.deleted || preview?.targetHeadDeleted == true
        BranchInfo(
            branchPairVal.getTargetBranchHead(),
            if (isBranchDeleted) "" else branchPairVal.targetBranchInfo?.ref ?: ""
        )
    }

    /**
     * The inner model is null while participants are not loaded, or when there is no preview or
     * the preview has no quality gate. Any change to participants or the preview rebuilds it.
     */
    override val qualityGateVM: LifetimedLoadingProperty<QualityGateVM?> = run {
        // The quality gate model exists only when the gate has a non-empty merge rule
        val loadingQualityGateVM = derivedLoading {
            val participants = participantsRefAsync.liveLoaded?.property() ?: return@derivedLoading null
            val mp = mergePreviewAsync.liveLoaded

            val qualityGateStatus = mp?.qualityGate ?: return@derivedLoading null
            if (qualityGateStatus.settings.getMergedRule().isEmpty()) return@derivedLoading null
            QualityGateVMImpl(
                lifetime,
                this@MergeRequestVMImpl,
                client,
                featureFlags,
                projectRef,
                reviewRef,
                repositoryInfo.name,
                qualityGateStatus,
                participants,
                qualityGateJobListVM,
                qualityGateCommitStatusListVM,
                suggestedReviewers
            )
        }
        // Re-exposes the inner model's loaded value through a second derived loading property,
        // which gives it the LifetimedLoadingProperty type that the interface requires.
        derivedLoading { loadingQualityGateVM.liveLoaded }
    }

    /**
     * Readiness is reached only when the base review readiness and the safe merge model have both
     * loaded.
     */
    override val readiness = combineLoading(readiness(), safeMergeVM)
}
