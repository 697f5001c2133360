/*
 * Keeps the reviewer side of a code review: it turns the review's participants record into sorted
 * per-reviewer view models and sends add, remove and owned-files toggle requests to the code
 * review service. Each service call first resolves the review to find its project identifier. When
 * the review has no reviewers yet, it proposes at most one suggested reviewer, picked from loaded
 * suggestions after dropping absent people and authors. The absence records for those suggestions
 * are fetched as soon as suggestions load, so the filtering can resolve them. applySuggestions
 * reads that suggestion's current value and sends nothing until it has loaded as a non-null list.
 */
package circlet.code.review

import circlet.client.api.ProfileAbsencesRecord
import circlet.client.api.TD_MemberProfile
import circlet.client.api.active
import circlet.client.api.getIdentifier
import circlet.code.api.CodeReviewParticipantRole
import circlet.code.api.CodeReviewParticipants
import circlet.code.api.CodeReviewRecord
import circlet.code.api.CodeReviewService
import circlet.code.api.MergeRequestRecord
import circlet.code.api.ReviewerParam
import circlet.code.api.SuggestedReviewers
import circlet.code.api.getAuthors
import circlet.code.api.getIdentifier
import circlet.code.api.getReviewers
import circlet.code.api.impl.codeReviewService
import circlet.code.review.reviewerSelector.ParticipantSelectorItem
import circlet.code.review.reviewerSelector.ParticipantSelectorSection
import circlet.permissions.FeatureFlagsVm
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.property
import circlet.platform.client.resolve
import circlet.platform.client.toExtensionRef
import circlet.workspaces.ApiVersionsVm
import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.IVMBase
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.LoadingProperty
import runtime.reactive.Property
import runtime.reactive.VMBase
import runtime.reactive.derived
import runtime.reactive.derivedLoading
import runtime.reactive.mapLoading
import runtime.reactive.unsafeGetOrNull
import runtime.x.XFilteredListState
import runtime.x.transform
import circlet.platform.client.xFilteredListStateOnFluxBatch
import circlet.code.review.edit.toReviewerSelectorItems

/**
 * Reviewer list view model bound to one review; editing permission is shared with every
 * participant it creates, and the current user's ref decides self-removal.
 */
class ReviewerListVMImpl(
    lifetime: Lifetime,
    parentVM: IVMBase,
    internal val client: KCircletClient,
    private val featureFlags: FeatureFlagsVm,
    private val apiFlags: ApiVersionsVm,
    private val meRef: Ref<TD_MemberProfile>,
    internal val review: Ref<CodeReviewRecord>,
    override val participantsRecord: Property<CodeReviewParticipants>,
    private val suggestedReviewersAsync: LoadingProperty<SuggestedReviewers>,
    private val hasEditingPermission: LoadingProperty<Boolean>,
    private val batchSize: Int = 5
) : VMBase(lifetime, parentVM), ParticipantListVM {
    /**
     * Adding uses exactly the editing permission; no further check is made here.
     */
    override val hasPermissionToAdd: LoadingProperty<Boolean> = hasEditingPermission

    /**
     * Per-reviewer view model built inside the participants derivation, so a change to the
     * participants record replaces every instance with new ones on a fresh lifetime.
     */
    class ParticipantImpl(
        lifetime: Lifetime,
        parentVM: IVMBase,
        private val client: KCircletClient,
        private val featureFlags: FeatureFlagsVm,
        private val apiFlags: ApiVersionsVm,
        private val meRef: Ref<TD_MemberProfile>,
        override val profile: Ref<TD_MemberProfile>,
        override val status: ReviewParticipantStatus?,
        override val role: CodeReviewParticipantRole,
        private val hasOwnedFiles: Boolean,
        private val review: Ref<CodeReviewRecord>,
        private val hasEditingPermission: LoadingProperty<Boolean>
    ) : VMBase(lifetime, parentVM), ParticipantListVM.EditableParticipant {

        /**
         * Held as a property and read with live below, so the toggle availability recomputes when
         * the flag changes.
         */
        private val apiFlagEnabled = apiFlags.flagProperty(CodeReviewService.Flags.FilterReviewChangesOwnedByMe)

        /**
         * All four conditions must hold: a merge request, owned files, the flag on, and one of the
         * two in-progress statuses; a reviewer with owned files but a null or other status gets
         * false.
         */
        override val canToggleReviewOnlyOwnedFiles: Property<Boolean> = derived {
            review.resolve() is MergeRequestRecord &&
                    hasOwnedFiles &&
                    apiFlagEnabled.live &&
                    status in setOf(
                ReviewParticipantStatus.REVIEWER_IN_PROGRESS_ALL_FILES,
                ReviewParticipantStatus.REVIEWER_IN_PROGRESS_OWNED_FILES
            )
        }

        /**
         * Removal is allowed with editing permission, or when this reviewer's ref equals the
         * current user's ref.
         */
        override val hasPermissionToRemove: LifetimedLoadingProperty<Boolean> = derivedLoading {
            hasEditingPermission.liveLoaded || this@ParticipantImpl.meRef == this@ParticipantImpl.profile
        }

        /**
         * Sends the review's project, the review, this profile and the requested value; no local
         * state is changed here.
         */
        override suspend fun toggleReviewOnlyOwnedFiles(value: Boolean) {
            client.api.codeReviewService().toggleReviewOnlyOwnedFiles(
                review.resolve().project.getIdentifier(),
                review.getIdentifier(),
                profile.getIdentifier(),
                value
            )
        }

        /**
         * Always removes with the Reviewer role, whatever this participant's role field holds.
         */
        override suspend fun remove() {
            client.api.codeReviewService().removeReviewParticipant(
                review.resolve().project.getIdentifier(),
                review.getIdentifier(),
                profile.getIdentifier(),
                CodeReviewParticipantRole.Reviewer
            )
        }
    }

    /**
     * Adds one profile with the Reviewer role.
     */
    override suspend fun add(participant: ParticipantSelectorItem) {
        client.api.codeReviewService().addReviewParticipant(
            review.resolve().project.getIdentifier(),
            review.getIdentifier(),
            participant.profile.getIdentifier(),
            CodeReviewParticipantRole.Reviewer
        )
    }

    /**
     * Every ReviewerParam carries only the profile id, with both other fields null, and the second
     * list is sent empty.
     */
    override suspend fun add(participants: List<ParticipantSelectorItem>) {
        client.api.codeReviewService().addReviewParticipants(
            review.resolve().project.getIdentifier(),
            review.getIdentifier(),
            participants.map { ReviewerParam(it.profile.id, null, null) },
            emptyList()
        )
    }

    /**
     * Reviewers are sorted by user id so the order is stable; a null hasOwnedFiles counts as
     * false, and status is computed from the live review and participants record, so a change to
     * either rebuilds the list.
     */
    override val participants: Property<List<ParticipantImpl>> = derived {
        participantsRecord.live.getReviewers()
            .sortedBy { participant -> participant.user.id }
            .map { participant ->
                ParticipantImpl(
                    this@derived.lifetime, this@ReviewerListVMImpl,
                    client, featureFlags, apiFlags, meRef,
                    participant.user,
                    getReviewParticipantStatus(
                        review.property().live,
                        participantsRecord.live,
                        participant
                    ),
                    participant.role,
                    participant.hasOwnedFiles == true,
                    review,
                    hasEditingPermission
                )
            }
    }

    // Keeps profiles whose first active absence (if any) still marks them as available
    private fun filterOutAbsent(
        list: List<Ref<TD_MemberProfile>>,
        absences: Map<String, Ref<ProfileAbsencesRecord>>
    ) = list.filter {
        // Looks up the profile's absences by id and takes the first one for which active() is
        // true; a profile missing from the map has none.
        val activeAbsence = absences[it.id]
            ?.resolve()
            ?.absences
            ?.map { it.resolve() }
            ?.firstOrNull { absence ->
                absence.active()
            }
        // Kept when there is no active absence or that absence is marked available; a profile
        // whose first active absence has available false is dropped.
        activeAbsence == null || activeAbsence.available
    }

    /**
     * Holds a factory rather than a list state: each caller passes its own lifetime and gets a
     * fresh state bound to it.
     */
    override val dropdownListState: Property<(Lifetimed) -> XFilteredListState<ParticipantSelectorItem>?> =
        derived { { lt -> dropdownListStateFunction(lt) } }

    /** The reviewers the dropdown offers for the typed text, code owners and approval rules' reviewers first. */
    private fun dropdownListStateFunction(lt: Lifetimed): XFilteredListState<ParticipantSelectorItem> =
        xFilteredListStateOnFluxBatch(lt.lifetime, client, batchOperations = { it.profile.id }) { matcher, batchInfo ->
            ReviewerListDropdownLoader(this)(matcher, batchInfo)
        }.transform { items, matcher -> toReviewerSelectorItems(items, matcher, true) { it } }

    /**
     * Maps each suggested profile id to its absence extension ref; duplicates keep the last entry,
     * null suggestions give an empty map, and all refs are passed to resolveRefsOrFetch so
     * filterOutAbsent can resolve them.
     */
    private val suggestedReviewerAbsences: LoadingProperty<Map<String, Ref<ProfileAbsencesRecord>>?> =
        mapLoading(suggestedReviewersAsync, CoroutineStart.UNDISPATCHED) { _, suggested ->
            suggested
                ?.allSuggestions
                .orEmpty()
                .associate { profile -> profile.id to profile.toExtensionRef(ProfileAbsencesRecord::class) }
                .also { client.arena.resolveRefsOrFetch(it.values.toList()) }
        }

    /**
     * Null whenever the review already has reviewers; otherwise a list of at most one item, or
     * null if none is left after filtering.
     */
    val suggestedReviewers: LifetimedLoadingProperty<List<ParticipantSelectorItem>?> = derivedLoading {
        if (participants.live.isEmpty()) {
            // Author ids, collected so an author is never suggested as their own reviewer.
            val authorProfiles = participantsRecord.live
                .getAuthors()
                .map { it.user.id }

            // Uses the last loaded suggestions; while absences are still loading the map is empty
            // and nobody is filtered as absent. Example: suggestions A, B, C with A an author and
            // B on an active absence with available false gives C, with the approvedBy sets of
            // rules listing C and its code owner patterns, or null patterns when there are no code
            // owner suggestions.
            suggestedReviewersAsync.lastLoaded.liveLoaded?.let { reviewers ->
                filterOutAbsent(
                    reviewers.allSuggestions,
                    suggestedReviewerAbsences.liveLoaded ?: mapOf()
                )
                    // exclude authors
                    .filterNot { reviewer -> authorProfiles.contains(reviewer.id) }
                    .take(1)
                    .map { reviewer ->
                        ParticipantSelectorItem(
                            profile = reviewer,
                            section = ParticipantSelectorSection.SUGGESTED_REVIEWER,
                            null,
                            approvingRules = reviewers.ruleSuggestions
                                .filter { it.profiles.contains(reviewer) }
                                .map { it.approvedBy.toSet() },
                            matchingCodeOwnerPatterns = reviewers.codeOwnerSuggestions
                                ?.filter { it.profiles.contains(reviewer) }
                                ?.mapTo(LinkedHashSet()) { it.pattern }
                        )
                    }
                    .ifEmpty { null }
            }
        } else null
    }

    /**
     * Reads the current value once without subscribing; an unloaded or null value sends nothing.
     */
    suspend fun applySuggestions() {
        val suggestedReviewers = this.suggestedReviewers.value.unsafeGetOrNull()
        if (suggestedReviewers != null) {
            client.api.codeReviewService().addReviewParticipants(
                review.resolve().project.getIdentifier(),
                review.getIdentifier(),
                suggestedReviewers.map {
                    // The second field is true only when the item matched at least one code owner
                    // pattern; null patterns give false.
                    ReviewerParam(it.profile.id, it.matchingCodeOwnerPatterns?.isNotEmpty() ?: false, null)
                },
                emptyList()
            )
        }
    }

    /**
     * Same request as ParticipantImpl.toggleReviewOnlyOwnedFiles, but for any participant passed
     * in.
     */
    suspend fun toggleReviewOnlyOwnedFiles(reviewer: ParticipantListVM.Participant, reviewOnlyOwnedFiles: Boolean) {
        client.api.codeReviewService().toggleReviewOnlyOwnedFiles(
            review.resolve().project.getIdentifier(),
            review.getIdentifier(),
            reviewer.profile.getIdentifier(),
            reviewOnlyOwnedFiles
        )
    }
}
