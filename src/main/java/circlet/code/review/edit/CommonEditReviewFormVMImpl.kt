/*
 * Builds the editable state for a code review form: title, authors, optional reviewers,
 * approval-rule slots and, for merge requests, branch selection. For a merge request, the chosen
 * target branch drives loading of quality-gate settings. Those settings and the live participant
 * list are sent to a server call that matches reviewers to approval slots. The matches then feed
 * the optional reviewer list and both kinds of approval-rule view models. When the review is not a
 * merge request there is no branches model and the settings are null, so every reviewer is treated
 * as optional.
 */
package circlet.code.review.edit

import circlet.client.api.BranchInfo
import circlet.client.api.getIdentifier
import circlet.client.api.impl.projects
import circlet.code.api.ApprovalRule
import circlet.code.api.CodeReviewParticipantCodeOwnerSlot
import circlet.code.api.CodeReviewParticipantQualityGateSlot
import circlet.code.api.CodeReviewParticipants
import circlet.code.api.CodeReviewRecord
import circlet.code.api.MergeRequestQualityGateSettings
import circlet.code.api.MergeRequestRecord
import circlet.code.api.getAuthors
import circlet.code.api.getBranchPair
import circlet.code.api.getMergedRule
import circlet.code.api.getReviewers
import circlet.code.api.getIdentifier as getReviewIdentifier
import circlet.code.api.filterOutPreApproved
import circlet.code.api.group
import circlet.code.api.impl.codeReviewService
import circlet.code.api.impl.codeViewInternalService
import circlet.code.review.RestrictionItemResolverImpl
import circlet.code.review.ReviewVM
import circlet.code.review.reviewerSelector.ApprovalRuleVM
import circlet.code.review.reviewerSelector.ApprovalRuleVMImpl
import circlet.code.review.reviewerSelector.CodeOwnerApprovalRuleVMImpl
import circlet.code.review.reviewerSelector.allApprovalRules as reviewerAllApprovalRules
import circlet.code.review.reviewerSelector.approvalRule
import circlet.code.review.qualityGateSettings
import circlet.code.review.qualityGateSettingsLoader
import circlet.code.review.edit.getOptionalReviewersDropdownListState as optionalReviewersDropdownListState
import circlet.client.api.ProjectIdentifier
import circlet.code.api.getSourceBranchHead
import runtime.batch.emptyBatch
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.property as arenaProperty
import circlet.platform.client.resolve
import libraries.coroutines.extra.Lifetime
import runtime.reactive.LoadingProperty
import runtime.reactive.LoadingValue
import runtime.reactive.MutableProperty
import runtime.reactive.NULL_PROPERTY
import runtime.reactive.Property
import runtime.reactive.VMBase
import runtime.reactive.VMCtx
import runtime.reactive.derived
import runtime.reactive.isLoaded
import runtime.reactive.loadedValue
import runtime.reactive.mapMutable
import runtime.reactive.mutableProperty
import runtime.reactive.property
import runtime.reactive.property.flatMap
import runtime.reactive.property.map
import runtime.reactive.combineLoading
import runtime.reactive.lastLoadedValueOrDefault
import runtime.reactive.loadingProperty
import runtime.reactive.mapLoading

/**
 * Participants are read through arenaProperty().live in several derived blocks, so any change to
 * the participants record recomputes the authors and the reviewer matching.
 */
internal abstract class CommonEditReviewFormVMImpl(
    ctx: VMCtx,
    val client: KCircletClient,
    val reviewModel: ReviewVM<*>,
    private val participantsRef: Ref<CodeReviewParticipants>,
) : VMBase(ctx), CommonEditReviewFormVM {
    override val connectionStatusSource: KCircletClient = client

    /**
     * Built only when the review resolves to a MergeRequestRecord. When it is null,
     * qualityGateSettingsAsync falls back to NULL_PROPERTY and the settings stay null.
     */
    override val mergeRequestBranchesVM: EditMergeRequestBranchesVMImpl? = run {
        val block = resolve(reviewModel.reviewRef)
        if (block is MergeRequestRecord) {
            val targetBranch = mutableProperty(
                block.getBranchPair().targetBranchInfo?.let {
                    // A target branch without a head becomes an empty head string, and its ref is
                    // kept.
                    BranchInfo(it.head ?: "", it.ref)
                }
            )
            // The last argument reloads, on every target change, another open merge request that
            // already uses the same source and target heads.
            EditMergeRequestBranchesVMImpl(
                ctx,
                client,
                client.api.codeViewInternalService(),
                reviewModel.state,
                property(reviewModel.projectRef),
                property(block.getBranchPair().repository),
                targetBranch,
                mutableProperty(
                    block.getBranchPair().sourceBranchInfo?.let {
                        BranchInfo(it.head ?: "", it.ref)
                    }
                ),
                load(targetBranch) { branch -> mergeRequestTargetBranchLoader(block, branch) }
            )
        }
        else
            null
    }


    // Reuses the review's own settings while the target branch is unchanged, otherwise loads them for the new target
    protected val qualityGateSettingsAsync: LoadingProperty<MergeRequestQualityGateSettings?> = loadingProperty(
        flatMap<BranchInfo?, LoadingValue<MergeRequestQualityGateSettings?>>(mergeRequestBranchesVM?.targetBranch ?: NULL_PROPERTY) { targetBranch ->
            if (targetBranch == null) {
                // With no target branch the settings are immediately loaded as null, and no
                // request is made.
                return@flatMap property(loadedValue<MergeRequestQualityGateSettings?>(null))
            }

            val record = resolve(reviewModel.reviewRef)

            if (record !is MergeRequestRecord) {
                property(loadedValue<MergeRequestQualityGateSettings?>(null))
            }
            else {
                // Branches are compared by head only. If the chosen target still has the review's
                // own target head (for example "main" to "main"), the review's live settings are
                // reused. Picking "release" instead runs qualityGateSettingsLoader for the new
                // branch.
                if (record.getBranchPair().targetBranchInfo?.head == targetBranch.head) {
                    derived { loadedValue(reviewModel.qualityGateSettings.live) }
                } else {
                    load { reviewModel.qualityGateSettingsLoader(record, targetBranch) }
                }
            }
        })

    /**
     * Keeps the last loaded settings while a newer load is pending, and is null before the first
     * load finishes.
     */
    override val qualityGateSettings = lastLoadedValueOrDefault(qualityGateSettingsAsync, null)

    /**
     * Null unless the review is a merge request with a repository and loaded settings. A new
     * resolver is created each time the settings change.
     */
    override val protectedBranchModel = derived {
        val record = resolve(reviewModel.reviewRef)

        if (record !is MergeRequestRecord) return@derived null
        val projectId = reviewModel.projectRef
        val repository = record.getBranchPair()?.repository ?: return@derived null
        val qualityGateSettings = qualityGateSettings.live ?: return@derived null
        RestrictionItemResolverImpl(lifetime, resolve(projectId), repository, qualityGateSettings)
    }

    override val commitStatusModel = reviewModel.qualityGateCommitStatusListVM

    /**
     * Null until the job list has loaded once, then it keeps the last loaded list.
     */
    override val jobExecutionsModel = lastLoadedValueOrDefault(reviewModel.qualityGateJobListVM, null)

    override val projectIdentifier = property(reviewModel.projectRef.getIdentifier())

    override val projectRef = property(reviewModel.projectRef)

    override val suggestedReviewersAsync = reviewModel.suggestedReviewers

    @Suppress("UNCHECKED_CAST")
    override val review = reviewModel.reviewRef as Ref<CodeReviewRecord>

    /**
     * Set once from the record's title at construction. Later edits go to this property rather
     * than back to the record.
     */
    override val title: MutableProperty<String> = mutableProperty(resolve(review).title)

    override val commits = reviewModel.commits

    /**
     * Reloads the committers whenever projectIdentifier emits, and it is built from a fixed
     * identifier here.
     */
    override val committers = load(projectIdentifier) {
        client.api.codeReviewService().getReviewCommitters(it, review.getReviewIdentifier())
    }

    /**
     * An editable list of author users, derived from the participants' authors.
     */
    override val authors = mapMutable(derived {
        participantsRef.arenaProperty().live.getAuthors()
            .map { it.user }
    })

    /**
     * Recomputed when the settings load state or the participants change. Each recomputation may
     * issue the getMatchingApprovalRules request in getMatchedReviewers.
     */
    protected val matchedReviewerItemsAsync = run {
        mapLoading(
            qualityGateSettingsAsync,
            derived {
                loadedValue(participantsRef.arenaProperty().live)
            }
        ) { _, qualityGateSettings, participants ->
            getMatchedReviewers(participants, qualityGateSettings)
        }
    }

    /**
     * An empty list until the first matching completes, so no reviewer is shown before then.
     */
    private val matchedReviewers = lastLoadedValueOrDefault(matchedReviewerItemsAsync, emptyList())

    /**
     * A reviewer that fills no quality-gate or code-owner slot is optional.
     */
    private val optionalReviewerParticipants = matchedReviewers.map { reviewers ->
        reviewers
            .filter { it.matchingSlot == null }
            .map { it.participant }
    }

    override val optionalReviewers =
        mapMutable(optionalReviewerParticipants) { participants -> participants.map { it.user } }

    /**
     * Returns null until matching has loaded, so slots are never shown empty while matches are
     * still pending.
     */
    override val staticApprovalRules = derived {
        val ms = matchedReviewerItemsAsync.live
        if (!ms.isLoaded) return@derived null

        val s = qualityGateSettings.live ?: return@derived null
        val approvals = s.getMergedRule()?.approvals ?: return@derived null

        approvals.map { approval ->
            val reviewers = (0 until approval.minApprovals).map { i ->
                val matchingSlot = CodeReviewParticipantQualityGateSlot(approval.approvedBy, i)
                // Each approval yields minApprovals slots. For example, minApprovals 2 gives slots
                // (approvedBy, 0) and (approvedBy, 1), and each is filled with the reviewer
                // matched to exactly that slot, or null. matchedReviewers.value is read without
                // tracking, and the recomputation comes from matchedReviewerItemsAsync.live above.
                matchedReviewers.value.find { it.matchingSlot == matchingSlot }?.participant?.user
            }

            ApprovalRuleVMImpl(
                this@derived.lifetime,
                client,
                approval,
                projectIdentifier.live,
                suggestedReviewersAsync,
                authors,
                reviewers
            )
        }
    }

    /**
     * Builds one view model per grouped code-owner approval, after pre-approved entries are
     * dropped, the same way getMatchedReviewers prepares them. Each group gets at most one
     * reviewer: the first matched participant whose code-owner slot rule equals the group's rule.
     */
    override val codeOwnerApprovalRules = derived {
        val ms = matchedReviewerItemsAsync.live
        if (!ms.isLoaded) return@derived null

        val s = qualityGateSettings.live ?: return@derived null
        val codeOwnersApproval = s.getMergedRule().codeOwnersApproval
        codeOwnersApproval.filterOutPreApproved().group().map { approval ->
            val rule = approval.approvalRule

            val reviewer = matchedReviewers.value.find { matchedReviewer ->
                val slot = matchedReviewer.matchingSlot as? CodeReviewParticipantCodeOwnerSlot
                slot?.rule?.let(::ApprovalRule) == rule
            }?.participant?.user

            CodeOwnerApprovalRuleVMImpl(
                this@derived.lifetime,
                client,
                approval,
                projectIdentifier.live,
                suggestedReviewersAsync,
                authors,
                reviewer
            )
        }
    }

    /**
     * Derived from this view model's static and code-owner rule properties.
     */
    override val allApprovalRules: Property<List<ApprovalRuleVM<*>>> = reviewerAllApprovalRules(this)

    /**
     * The form counts as loading until review readiness, settings, reviewer matching and
     * committers have all loaded.
     */
    override val isLoading: LoadingProperty<List<Any?>> = loadingProperty(combineLoading<Any?>(
        listOf(
            reviewModel.readiness,
            qualityGateSettingsAsync,
            matchedReviewerItemsAsync,
            committers
        )
    ))

    /**
     * Candidates come from the merge request's possible reviewers and from project members who can
     * view the project. A null member batch becomes an empty batch, and items pass through
     * unchanged.
     */
    override fun getOptionalReviewersDropdownListState(lifetime: Lifetime) = optionalReviewersDropdownListState(
        client,
        review,
        lifetime,
        client.api.codeReviewService()::getPossibleReviewersForMergeRequestV2,
        { batchInfo, project, term, meOnTop -> client.api.projects().getMembersWhoCanViewProject(batchInfo, project, term, meOnTop) ?: emptyBatch() },
        { items -> items }
    )

    /** Another open merge request from the same source branch into [targetBranch] (null: none). */
    private suspend fun mergeRequestTargetBranchLoader(record: MergeRequestRecord, targetBranch: BranchInfo?): Ref<MergeRequestRecord>? {
        // With no target branch there is nothing to compare against, so null is returned.
        targetBranch ?: return null
        val branchPair = record.getBranchPair()
        // Searches open merge requests in the same repository whose source head is this request's
        // source head and whose target is the chosen head. The record itself is excluded by id,
        // and the first other match is returned.
        return client.api.codeReviewService()
            .getOpenMergeRequests(reviewModel.projectRef.getIdentifier(), branchPair.repository, listOf(branchPair.getSourceBranchHead()), targetBranch.head)
            .firstOrNull { it.id != record.id }
    }

    /**
     * Server-side matching is used only for a merge request whose merged rule has both an
     * approvals list and a code-owners list. Otherwise every reviewer comes back with no slot.
     */
    private suspend fun getMatchedReviewers(
        participants: CodeReviewParticipants,
        qualityGateSettings: MergeRequestQualityGateSettings?,
    ): List<MatchedReviewer> {
        val revision = resolve(reviewModel.reviewRef)

        // Code-owner approvals are filtered and grouped here in the same way as in
        // codeOwnerApprovalRules, so the rules sent to the server line up with the rule view
        // models.
        val qualityGateApprovals = qualityGateSettings?.getMergedRule()?.approvals
        val codeOwnersApprovals = qualityGateSettings?.getMergedRule()?.codeOwnersApproval?.filterOutPreApproved()?.group()
        val reviewers = participants.getReviewers()

        return if (
            revision is MergeRequestRecord
            && qualityGateApprovals != null
            && codeOwnersApprovals != null
        ) {
            val repository = revision.getBranchPair().repository

            // Quality-gate rules are built from approvedBy and sent in one list together with the
            // grouped code-owner rules, along with the identifiers of the current reviewers.
            val matchingRules = client.api.codeReviewService().getMatchingApprovalRules(
                projectRef.value.getIdentifier(),
                repository,
                qualityGateApprovals.map { ApprovalRule(it.approvedBy) } +
                        codeOwnersApprovals.map { it.approvalRule },
                reviewers.map { it.user.getIdentifier() }
            )

            // Maps each user to their matching rules. If the response lists a user twice, the
            // later entry replaces the earlier one.
            val reviewerToRules = matchingRules.associateBy(
                { it.user },
                { it.matchingRules }
            )

            // Assigns each reviewer to at most one slot from the matched rules. Reviewers left
            // without a slot become optional.
            matchReviewersToSlots(qualityGateApprovals, codeOwnersApprovals, reviewers, reviewerToRules)
        } else {
            // Without a merge request or settings, no slots exist, so all reviewers are optional.
            reviewers.map { MatchedReviewer(participant = it, matchingSlot = null) }
        }
    }
}
