/*
 * Computes, for the current user, their role in one code review and which turn-based author or
 * reviewer actions they may take, then runs the chosen action through the code review service. The
 * review, participant list and pending-message counter refs are turned into reactive properties.
 * Derived properties read them through `live`, so the role and the action lists are recomputed
 * from their latest values. The accept-forever profile setting is both exposed as the default and
 * rewritten whenever the user accepts changes.
 */
package circlet.code.review

import circlet.client.api.ProfileIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.client.api.getIdentifier
import circlet.code.api.CodeReviewParticipant
import circlet.code.api.CodeReviewParticipantRole
import circlet.code.api.CodeReviewParticipants
import circlet.code.api.CodeReviewPendingMessageCounter
import circlet.code.api.CodeReviewProfileSettings
import circlet.code.api.CodeReviewRecord
import circlet.code.api.CodeReviewService
import circlet.code.api.CodeReviewState
import circlet.code.api.MergeRequestRecord
import circlet.code.api.ReviewerState
import circlet.code.api.getAuthors
import circlet.code.api.identifier
import circlet.code.api.reviewerState
import circlet.code.api.getReviewers
import circlet.permissions.FeatureFlagsVm
import circlet.platform.api.Ref
import circlet.platform.client.property
import circlet.platform.client.resolve
import circlet.settings.ProfileSettingsVM
import circlet.withContext
import circlet.workspaces.ApiVersionsVm

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

import runtime.reactive.Property
import runtime.reactive.derived
import runtime.reactive.property.map

/**
 * Every derived property here is created under the given lifetime; the refs must be resolvable for
 * `property()` and `resolve()` to work.
 */
class ReviewParticipantVMImpl(
    override val lifetime: Lifetime,
    override val review: Ref<CodeReviewRecord>,
    private val participants: Ref<CodeReviewParticipants>,
    override val me: Ref<TD_MemberProfile>,
    override val pendingCounter: Ref<CodeReviewPendingMessageCounter>,
    private val codeReviewService: CodeReviewService,
    private val featureFlags: FeatureFlagsVm,
    private val apiVersionsVm: ApiVersionsVm,
    private val profileSettings: ProfileSettingsVM
) : ReviewParticipantVM, Lifetimed {
    /**
     * Reviewer subset of the participants, shared by the count, role and action properties.
     */
    private val reviewers = participants.property().map { it.getReviewers() }
    private val acceptForeverSetting = profileSettings.getMutableProperty(CodeReviewProfileSettings.ACCEPT_FOREVER)

    /**
     * Mirrors the last accept choice, because both accept actions below write this setting.
     */
    override val acceptForeverByDefault = acceptForeverSetting

    override val reviewersCount: Property<Int> = derived {
        reviewers.live.size
    }

    /**
     * Each author's status is computed from the whole review and participant list, so a change to
     * either rebuilds every entry.
     */
    override val authors: Property<List<ReviewParticipantVM.Participant>> = derived {
        participants.property().live.getAuthors()
            .map {
                ReviewParticipantVM.Participant(
                    it.user,
                    getReviewParticipantStatus(review.property().live, participants.property().live, it),
                    CodeReviewParticipantRole.Author
                )
            }
    }


    override val meParticipant: Property<CodeReviewParticipant?> = derived {
        // A reviewer entry wins over an author entry when the user appears in both lists.
        reviewers.live.me() ?: participants.property().live.getAuthors().me()
    }

    /**
     * Reviewer is checked first, so a user listed as both reviewer and author gets the Reviewer
     * role and never sees author actions.
     */
    override val myRole: Property<CodeReviewParticipantRole?> = derived {
        val asReviewer = reviewers.live.me()
        val asAuthor = participants.property().live.getAuthors().me()

        when {
            asReviewer != null -> CodeReviewParticipantRole.Reviewer
            asAuthor != null -> CodeReviewParticipantRole.Author
            else -> null
        }
    }

    override val myAuthorActions: Property<List<AuthorAction>> = derived {
        if (myRole.live != CodeReviewParticipantRole.Author) return@derived emptyList()

        val review = review.property().live
        val reviewers = reviewers.live
        val authors = participants.property().live.getAuthors()
        val hasPendingReviewerMessages : Boolean = pendingCounter.property().live.count > 0

        if (review.state != CodeReviewState.Opened) {
            emptyList()
        } else {
            // No actions if the user matches no author entry or more than one.
            val meAuthor = authors.me() ?: return@derived emptyList()

            val isTurnBasedFlagEnabled = review.turnBased == true

            // Passing the turn is offered while any reviewer has not accepted, or while reviewer
            // messages are pending. With no reviewers, `all` is true, so only pending messages
            // allow it.
            val canPassTurn = !reviewers.all { it.reviewerState == ReviewerState.Accepted } || hasPendingReviewerMessages
            // Finishing needs at least one acceptance and no reviewer who has no state and whose
            // turn is false. For example, reviewers [Accepted, no state with theirTurn true] allow
            // finishing, but [Accepted, no state with theirTurn false] do not.
            val canFinishReview = reviewers.any { it.reviewerState == ReviewerState.Accepted } &&
                    reviewers.none { it.reviewerState == null && it.theirTurn == false }

            when {
                // Actions are offered only when the review is explicitly turn-based; false and
                // null both give an empty list.
                !isTurnBasedFlagEnabled -> emptyList()
                // On the author's turn, merge-request records offer Merge and other reviews offer
                // CloseReview, never both.
                meAuthor.theirTurn == true -> listOfNotNull(
                    if (canPassTurn) AuthorAction.EndTurn else null,
                    if (canFinishReview && review is MergeRequestRecord) AuthorAction.Merge else null,
                    if (canFinishReview && review !is MergeRequestRecord) AuthorAction.CloseReview else null,
                )

                // While the reviewers hold the turn, the author can take it back. With no
                // reviewers, nothing is offered.
                meAuthor.theirTurn == false && reviewers.isNotEmpty() -> listOf(AuthorAction.ResumeWork)

                else -> emptyList()
            }
        }
    }

    override val myReviewerActions: Property<List<ReviewerAction.Executable>> = derived {
        if (myRole.live != CodeReviewParticipantRole.Reviewer) return@derived emptyList()

        val review = review.property().live
        val reviewers = reviewers.live

        if (review.state != CodeReviewState.Opened) {
            emptyList()
        } else {
            val meReviewer = reviewers.me() ?: return@derived emptyList()
            val hasPendingAuthorMessages : Boolean = pendingCounter.property().live.count > 0

            // A null turn counts as the reviewer's turn, so a new reviewer gets the full set of
            // three actions.
            if (meReviewer.theirTurn in setOf(true, null)) {
                // Reviewer's turn, or no turn set yet
                listOfNotNull(
                    ReviewerAction.WaitAuthorResponse,
                    ReviewerAction.AcceptChanges,
                    ReviewerAction.AcceptForever,
                )
            } else {
                // Accept-forever stays available until an acceptance is sticky; an ordinary
                // acceptance still allows upgrading it.
                val isApprovedForever =
                    meReviewer.reviewerState == ReviewerState.Accepted && meReviewer.isApproveSticky == true
                // ResumeReview carries whether the reviewer had already accepted.
                listOfNotNull(
                    ReviewerAction.ResumeReview(meReviewer.reviewerState == ReviewerState.Accepted),
                    ReviewerAction.AcceptChanges.takeIf { meReviewer.reviewerState != ReviewerState.Accepted },
                    ReviewerAction.AcceptForever.takeIf { !isApprovedForever },
                )
            }
        }
    }

    override suspend fun executeAuthorAction(action: AuthorAction.Executable) {
        when (action) {
            // Resolving the review is needed to get its project identifier for the state change.
            AuthorAction.CloseReview -> codeReviewService.editReviewState(
                review.resolve().project.getIdentifier(),
                review.identifier,
                CodeReviewState.Closed
            )

            AuthorAction.EndTurn -> codeReviewService.changeAuthorState(review.id, false)
            AuthorAction.ResumeWork -> codeReviewService.changeAuthorState(review.id, true, false)
        }
    }

    override suspend fun executeReviewerAction(action: ReviewerAction.Executable) {
        when (action) {
            is ReviewerAction.AcceptChanges -> {
                // When the server grants the sticky-approve flag, the non-sticky acceptance is
                // sent explicitly and remembered as the default. Otherwise the call without that
                // argument is used, and the setting is left unchanged.
                apiVersionsVm.ifApiFlagGranted(CodeReviewService.Flags.StickyApprove, {
                    codeReviewService.acceptChanges(review.id, false)
                    acceptForeverSetting.value = false
                }) {
                    codeReviewService.acceptChanges(review.id)
                }
            }
            is ReviewerAction.AcceptForever -> {
                // Sends a sticky acceptance under the sticky-approve flag and remembers it as the
                // default for later reviews.
                CodeReviewService.Flags.StickyApprove.withContext {
                    codeReviewService.acceptChanges(review.id, true)
                    acceptForeverSetting.value = true
                }
            }
            is ReviewerAction.WaitAuthorResponse -> codeReviewService.waitAuthorReply(review.id)
            is ReviewerAction.ResumeReview -> codeReviewService.resumeReview(review.id)
        }
    }

    private fun List<CodeReviewParticipant>.me(): CodeReviewParticipant? {
        // `singleOrNull` returns null both when the user is absent and when they appear more than
        // once.
        return singleOrNull { it.user.id == me.id }
    }

    /**
     * Like closing, removal needs the resolved review's project identifier as well as the review
     * identifier.
     */
    override suspend fun removeReviewParticipant(user: ProfileIdentifier, role: CodeReviewParticipantRole) {
        codeReviewService.removeReviewParticipant(
            review.resolve().project.getIdentifier(),
            review.identifier,
            user,
            role
        )
    }
}
