/*
 * Builds the view model of a code review and the reactive pieces it is made of. createReviewVM
 * resolves the review record and builds a commit-set or merge-request view model. The ReviewVM
 * extensions supply participants, counters, commits, editing permission and custom actions as
 * loading properties. For a merge request, mergeRequestStatus refetches the status from the server
 * whenever an input of its quality gate changes: commit checks, authors, accepted reviewers,
 * finished jobs or the source branch. The private sources at the end emit only when the relevant
 * set of ids differs from the one the status was loaded with.
 */
package circlet.code.review

import circlet.automation.JobExecutionListVM
import circlet.code.chat.reviewTimelineJumperProviders
import circlet.code.review.edit.CommonEditReviewFormVM
import circlet.code.review.edit.EditReviewFormVMImpl
import circlet.m2.jumper.MessageJumperVMImpl
import circlet.client.api.ExtensionActionDefinition
import circlet.client.api.PR_Project
import circlet.client.api.PR_ProjectComplete
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectReposRecord
import circlet.client.api.ReviewIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.client.api.impl.extensionActionsService
import circlet.code.api.CodeReviewCommits
import circlet.code.api.CodeReviewDiscussionCounter
import circlet.code.api.CodeReviewParticipantRole
import circlet.code.api.CodeReviewParticipants
import circlet.code.api.CodeReviewPendingMessageCounter
import circlet.code.api.CodeReviewRecord
import circlet.code.api.CodeReviewService
import circlet.code.api.CodeReviewUnboundDiscussionCounter
import circlet.code.api.CommitSetReviewRecord
import circlet.code.api.DiscussionCounter
import circlet.code.api.ExecutionStatus
import circlet.code.api.ExternalCheckDTO
import circlet.code.api.MergeRequestQualityGateSettings
import circlet.code.api.MergeRequestRecord
import circlet.code.api.MergeRequestStatus
import circlet.code.api.ReviewerState
import circlet.code.api.fullId
import circlet.code.api.impl.codeReviewService
import circlet.code.review.changes.loadMergeRequestStatus
import circlet.common.permissions.CreateCodeReview
import circlet.common.permissions.EditCodeReview
import circlet.m2.channel.M2ChannelVm
import libraries.coroutines.extra.Lifetimed
import circlet.m2.contacts2.SelectedContactVm
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.circlet.platform.client.resolveOrLoadRef
import circlet.platform.client.property
import circlet.platform.client.propertyFetch
import circlet.platform.client.resolve
import circlet.platform.client.resolveOrFetch
import circlet.platform.client.toExtensionRef
import circlet.workspaces.ApiVersionsVm
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.klogging.KLoggers
import runtime.persistence.Persistence
import runtime.persistence.substorage
import runtime.reactive.IVMBase
import runtime.reactive.LoadingProperty
import runtime.reactive.LoadingValue
import runtime.reactive.NoopSource
import runtime.reactive.Property
import runtime.reactive.RepeatableLoadingProperty
import runtime.reactive.Source
import runtime.reactive.VMCtx
import runtime.reactive.combineLoading
import runtime.reactive.debounce
import runtime.reactive.distinctUntilChanged
import runtime.reactive.filterNotNull
import runtime.reactive.flatMapLoading
import runtime.reactive.load
import runtime.reactive.map
import runtime.reactive.mapLoading
import runtime.reactive.mergeWith
import runtime.reactive.mutableProperty
import runtime.reactive.repeatableLoadingProperty
import runtime.reactive.skip
import runtime.reactive.startWith
import runtime.reactive.switchMap
import runtime.reactive.unitSource
import runtime.reactive.property.flatMap
import runtime.reactive.property.map

private val log = KLoggers.logger("code/ReviewVMImpl.kt")

/**
 * The form that edits [review] (its title, authors, reviewers and, for a merge request, branches), with its reviewer
 * selector; null until the review's participants are known.
 */
fun createEditReviewFormVM(ctx: VMCtx, review: ReviewVM<*>): CommonEditReviewFormVM? =
    review.participantsRef.value?.let { EditReviewFormVMImpl(ctx, review.client, review, it) }

/**
 * The message jumper of the review's chat [channel] (its timeline) over the review's jumpers, for the user [me]; the
 * chat takes it as the channel's jumper (null while the channel has no id).
 */
fun ReviewVM<*>.timelineJumperVm(lifetimed: Lifetimed, me: String, channel: M2ChannelVm): MessageJumperVMImpl? {
    val channelId = channel.channelId.value ?: return null
    val providers = lifetimed.reviewTimelineJumperProviders(client, me, reviewRef, projectRef, channelId, channel.messagesContainer)
    return MessageJumperVMImpl(lifetimed.lifetime, featureFlags, channel, providers)
}

/**
 * The casts of reviewRef below are unchecked because of erasure, but each one is reached only
 * after the resolved record has been matched to that class.
 */
@Suppress("UNCHECKED_CAST")
fun createReviewVM(
    vmCtx: VMCtx,
    lifetime: Lifetime,
    client: KCircletClient,
    workspace: Workspace,
    persistence: Persistence,
    meRef: Ref<TD_MemberProfile>,
    projectRef: Ref<PR_Project>,
    projectComplete: LoadingProperty<PR_ProjectComplete>,
    reviewRef: Ref<out CodeReviewRecord>,
    projectRepos: Ref<ProjectReposRecord>,
    selectedContact: SelectedContactVm,
    currentChannel: Property<LoadingValue<M2ChannelVm>>
): ReviewVM<*> {
    // The record must already be resolvable here, and its runtime class picks the view model. Any
    // record that is neither a commit set nor a merge request ends in error.
    val record = reviewRef.resolve()
    return when (record) {
        is CommitSetReviewRecord ->
            CommitSetReviewVMImpl(
                vmCtx,
                client,
                meRef,
                projectRef,
                projectComplete,
                reviewRef as Ref<CommitSetReviewRecord>,
                projectRepos,
                selectedContact,
                currentChannel,
                workspace.permissions,
                workspace.featureFlags,
                workspace.apiVersionsVm,
                workspace.profileSettings
            )
        is MergeRequestRecord -> {
            val mergeRequestRef = reviewRef as Ref<MergeRequestRecord>
            // The status load is tied to the lifetime argument, not to vmCtx, and the resulting
            // property is handed to the merge request view model.
            val mergeRequestStatus =
                lifetime.loadMergeRequestStatus(
                    client,
                    workspace.apiVersionsVm,
                    projectRef,
                    mergeRequestRef,
                    projectRepos
                )
            MergeRequestVMImpl(
                vmCtx,
                client,
                workspace.tiers,
                persistence,
                meRef,
                projectRef,
                projectComplete,
                mergeRequestRef,
                mergeRequestStatus,
                projectRepos,
                selectedContact,
                currentChannel,
                permissions = workspace.permissions,
                featureFlags = workspace.featureFlags,
                apiFlags = workspace.apiVersionsVm,
                profileSettings = workspace.profileSettings
            )
        }
        else -> error("Unknown record type: $record")
    }
}

/**
 * Compares names exactly and is false for a project with no repositories.
 */
fun ProjectReposRecord.hasRepository(repository: String): Boolean =
    repos.any { it.name == repository }

/**
 * Scopes merge-button state under the "MergeButton" key of the given persistence.
 */
fun Persistence.mergeButtonPersistence(): Persistence =
    substorage("MergeButton")

// Reloads the merge request status whenever something relevant to its quality gate changes.
internal fun MergeRequestVMImpl.mergeRequestStatus(
    status: Property<LoadingValue<MergeRequestStatus?>>,
    commitStatuses: Property<List<ExternalCheckDTO>?>,
    jobExecutionsModelAsync: Property<LoadingValue<JobExecutionListVM?>>
): Source<LoadingValue<MergeRequestStatus?>> =
    status.switchMap { mergePreviewVal ->
        when (mergePreviewVal) {
            is LoadingValue.Loaded -> {
                // Null when the loaded status is null or has no quality gate. Each settings-based
                // trigger then becomes NoopSource, and only author and source-branch changes
                // remain.
                val settings = mergePreviewVal.value?.qualityGate?.settings
                // Because this sits inside switchMap, each new status value drops the previous
                // triggers and rebuilds them with the new settings. The 500 ms debounce folds a
                // burst into one request, for example an approval and a passing check arriving 200
                // ms apart. startWith emits the already loaded status before any refetch.
                commitStatusesChanged(commitStatuses, settings)
                    .mergeWith(authorsChanged())
                    .mergeWith(approversChanged(settings))
                    .mergeWith(jobsChanged(jobExecutionsModelAsync, settings))
                    .mergeWith(sourceBranchRef.changes)
                    .debounce(500)
                    .load {
                        // Runs only after a trigger fires, so the initial status comes from the
                        // status property and not from this call.
                        client.getMergeRequestStatus(
                            apiFlags,
                            ProjectIdentifier.Id(projectRef.id),
                            ReviewIdentifier.Id(reviewRef.id)
                        )
                    }
                    .startWith(mergePreviewVal)
            }
            else -> Source.just(mergePreviewVal)
        }
    }

/**
 * Repeatable so the list of custom actions can be fetched again. The project key is resolved at
 * each load, so projectRef must be resolvable then.
 */
internal fun ReviewVM<*>.actionsRepeatableProperty(): RepeatableLoadingProperty<List<ExtensionActionDefinition>> =
    repeatableLoadingProperty {
        client.api.extensionActionsService().getReviewCustomActions(projectRef.resolve().key, reviewRef.id)
    }

/**
 * Looks up the participants extension of the review through its ref.
 */
internal fun ReviewVM<*>.participantsAsync(client: KCircletClient) =
    resolveOrLoadRef(
        reviewRef.toExtensionRef(CodeReviewParticipants::class)
    )

/**
 * Same lookup as participantsAsync, for the review's pending-message counter extension.
 */
internal fun ReviewVM<*>.pendingCounterAsync(client: KCircletClient) =
    resolveOrLoadRef(
        reviewRef.toExtensionRef(CodeReviewPendingMessageCounter::class)
    )

internal fun IVMBase.discussionCounter(reviewRef: Ref<out CodeReviewRecord>): LoadingProperty<DiscussionCounter> {
    // Resolves or fetches the extension before derivedLoading reads it. The result then follows
    // the live record's discussion counter instead of a snapshot.
    val ref = load {
        reviewRef.toExtensionRef(CodeReviewDiscussionCounter::class).apply { resolveOrFetch() }
    }
    return derivedLoading { ref.liveLoaded.property().live.discussion }
}

internal fun IVMBase.unboundDiscussionCounter(reviewRef: Ref<out CodeReviewRecord>): LoadingProperty<DiscussionCounter> {
    // Same shape as discussionCounter, over the counter of discussions not bound to code.
    val ref = load {
        reviewRef.toExtensionRef(CodeReviewUnboundDiscussionCounter::class).apply { resolveOrFetch() }
    }
    return derivedLoading { ref.liveLoaded.property().live.discussion }
}

internal fun ReviewVM<*>.participantControlsModel(client: KCircletClient, meRef: Ref<TD_MemberProfile>): Property<ReviewParticipantVM?> =
    map(participantsRef, pendingCounterRef) { participants, counter ->
        if (participants == null || counter == null) {
            null
        } else {
            ReviewParticipantVMImpl(
                lifetime,
                reviewRef,
                participants,
                meRef,
                counter,
                client.codeReview(),
                featureFlags,
                apiFlags,
                profileSettings
            )
        }
    }

internal fun ReviewVM<*>.commitsRecord(): LoadingProperty<CodeReviewCommits> =
    flatMapLoading(load {
        val commitsRef = reviewRef.toExtensionRef(CodeReviewCommits::class)
        commitsRef.propertyFetch()
    }) { _, it -> it }

/**
 * Combines the commits record with the commits property. The value type is Any because callers
 * only check that both are loaded.
 */
internal fun ReviewVM<*>.readiness(): Property<LoadingValue<Any>> =
    combineLoading(commitsRecord, commits)

internal fun ReviewVM<*>.hasEditingPermission(meRef: Ref<TD_MemberProfile>): LoadingProperty<Boolean> {
    return mapLoading(projectComplete) { _, _projectComplete ->
        val review = reviewRef.resolve()
        val author = review.createdBy?.resolve()
        // The review's author needs CreateCodeReview and anyone else needs EditCodeReview. When
        // createdBy is null, the author id cannot match, so EditCodeReview applies. The check
        // reruns each time projectComplete loads.
        val right = if (author?.id == meRef.id) CreateCodeReview else EditCodeReview
        permissions.hasPermission(_projectComplete, right)
    }
}

suspend fun KCircletClient.getMergeRequestStatus(
    apiFlags: ApiVersionsVm,
    projectId: ProjectIdentifier,
    reviewId: ReviewIdentifier
): MergeRequestStatus? {
    // Uses the V2 endpoint when the server grants the FilterReviewChangesOwnedByMe flag, and
    // otherwise falls back to fallbackGetMergeRequestStatus.
    return apiFlags.ifApiFlagGranted(CodeReviewService.Flags.FilterReviewChangesOwnedByMe, {
        api.codeReviewService().getMergeRequestStatusV2(projectId, reviewId)
    }, {
        fallbackGetMergeRequestStatus(projectId, reviewId)
    })
}


// region Merge button behaviour

private fun commitStatusesChanged(
    commitStatuses: Property<List<ExternalCheckDTO>?>,
    settings: MergeRequestQualityGateSettings?
): Source<Unit> {
    // Collects the ids of external checks required by any rule. With no settings, no rules or no
    // required checks, it returns NoopSource, so check updates never cause a refetch.
    val requiredChecks = settings?.rules
        ?.flatMap { it.externalStatuses }
        ?.map { it.fullId() }
        ?.takeIf { it.isNotEmpty() }
        ?: return NoopSource

    // skip(1) drops the first non-null list, the state the status was loaded with. Each later list
    // becomes the set of required checks that succeeded. A check going from running to failed
    // leaves the set unchanged and emits nothing, while {build} becoming {build, tests} emits
    // once.
    val changes = commitStatuses
        .filterNotNull()
        .skip(1)
        .map { statuses ->
            statuses
                .filter { it.executionStatus == ExecutionStatus.SUCCEEDED }
                .map { it.fullId() }
                .intersect(requiredChecks)
                .toSet()
        }
        .distinctUntilChanged { it }

    return changes.unitSource()
}

private fun MergeRequestVMImpl.authorsChanged(): Source<Unit> {
    // Not gated by settings, so any change in the set of author ids triggers a refetch. A null
    // participants ref maps to null, which filterNotNull drops. Here skip(1) comes after mapping
    // but has the same effect as in commitStatusesChanged.
    return flatMap(participantsRef) { ref -> ref?.property() ?: mutableProperty<CodeReviewParticipants?>(null) }
        .filterNotNull()
        .map { participants ->
            participants.participants.orEmpty()
                .filter { it.role == CodeReviewParticipantRole.Author }
                .map { it.user.id }
                .toSet()
        }
        .skip(1)
        .distinctUntilChanged { it }
        .unitSource()
}

private fun MergeRequestVMImpl.approversChanged(settings: MergeRequestQualityGateSettings?): Source<Unit> {
    val requiredApprovals = settings?.rules?.flatMap { it.approvals }
    if (requiredApprovals.isNullOrEmpty()) return NoopSource // no required approvals, we don't care about people changes

    // Tracks the set of reviewers in the Accepted state. A reviewer being added without accepting
    // changes nothing, while one accepting or revoking emits once.
    return flatMap(participantsRef) { ref -> ref?.property() ?: mutableProperty<CodeReviewParticipants?>(null) }
        .filterNotNull()
        .map { participants ->
            participants.participants.orEmpty()
                .filter { it.role == CodeReviewParticipantRole.Reviewer && it.state == ReviewerState.Accepted }
                .map { it.user.id }
                .toSet()
        }
        .skip(1)
        .distinctUntilChanged { it }
        .unitSource()
}

private fun jobsChanged(
    jobExecutionsModelAsync: Property<LoadingValue<JobExecutionListVM?>>,
    settings: MergeRequestQualityGateSettings?
): Source<Unit> {
    // Collects the automation job ids required by any rule. With none, job updates never trigger a
    // refetch.
    val requiredJobs = settings?.rules
        ?.flatMap { it.automationJobs }
        ?.map { it.id }
        ?.takeIf { it.isNotEmpty() }
        ?: return NoopSource

    // Follows the items of the job list only while it is loaded, and emits null otherwise, which
    // is dropped. The status compared here is the pipelines ExecutionStatus, not the code-review
    // one imported above. The set holds the required jobs that have FINISHED, and it emits only
    // when that set differs from the first one seen.
    return jobExecutionsModelAsync
        .switchMap { (it as? LoadingValue.Loaded)?.value?.items ?: Source.just(null) }
        .filterNotNull()
        .map { executions ->
            executions
                .filter { it.execution?.status == circlet.pipelines.common.api.ExecutionStatus.FINISHED }
                .map { it.jobId }
                .intersect(requiredJobs)
                .toSet()
        }
        .skip(1)
        .distinctUntilChanged { it }
        .unitSource()
}


// endregion
