package circlet.code.review.discussions

import circlet.code.api.CodeDiscussionSuggestedEditState
import circlet.code.api.DiscussionCounter
import circlet.code.api.DiscussionEvent
import circlet.code.api.InterpolatedLineState
import circlet.code.api.PropagatedCodeDiscussion
import circlet.code.api.getResolvedOrNull
import circlet.code.review.changes.DiscussionCounters
import circlet.platform.client.FluxSourceItem
import circlet.platform.client.property
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.Ui
import runtime.reactive.ObservableMutableMap
import runtime.reactive.Property
import runtime.reactive.RefComparableMap
import runtime.reactive.derived
import runtime.reactive.refComparable
import runtime.reactive.toMapProperty

fun ReceiveChannel<FluxSourceItem<DiscussionEvent, List<PropagatedCodeDiscussion>>>.toDiscussionObservableMap(
    lifetime: Lifetime
): ObservableMutableMap<String, PropagatedCodeDiscussion> = toDiscussionObservableMap(lifetime) { it }

fun <TInit> ReceiveChannel<FluxSourceItem<DiscussionEvent, TInit>>.toDiscussionObservableMap(
    lifetime: Lifetime,
    initial: List<PropagatedCodeDiscussion>? = null,
    getDiscussions: (TInit) -> List<PropagatedCodeDiscussion>
): ObservableMutableMap<String, PropagatedCodeDiscussion> {
    // The map starts from the optional initial list, keyed by discussion id; a later Init replaces
    // it entirely.
    val discussions = ObservableMutableMap.create(initial?.associateBy { it.discussion.id } ?: emptyMap())
    val channel = this
    // The channel is drained on the Ui dispatcher for the given lifetime, so every map mutation
    // happens on that thread.
    lifetime.launch(Ui) {
        for (item in channel) {
            when (item) {
                is FluxSourceItem.Init -> {
                    val initialDiscussions = getDiscussions(item.value)
                    discussions.init(initialDiscussions)
                }
                is FluxSourceItem.Update ->
                    discussions.updateFocus(item.value)
            }
        }
    }
    return discussions
}

fun ObservableMutableMap<String, PropagatedCodeDiscussion>.init(discussions: List<PropagatedCodeDiscussion>) {
    // Clearing first ensures discussions absent from the new snapshot do not survive a re-init.
    clear()
    putAll(discussions.associateBy { it.discussion.id })
}

fun ObservableMutableMap<String, PropagatedCodeDiscussion>.updateFocus(event: DiscussionEvent) {
    // A Created event for an existing id replaces the stored entry.
    when (event) {
        is DiscussionEvent.Created -> put(event.discussion.discussion.id, event.discussion)
        // removed discussions are left in the map
        is DiscussionEvent.Removed -> {}
    }
}

/**
 * Counters are grouped by repository, then by file name; discussions without a file name are
 * dropped. The result is recomputed whenever the map or a tracked discussion record changes.
 */
fun Lifetimed.aggregateCounters(discussions: ObservableMutableMap<String, PropagatedCodeDiscussion>): Property<RefComparableMap<String, DiscussionCounters>> {
    val discussionsMap = discussions.toMapProperty(lifetime)
    return derived {
        discussionsMap
            .live
            .values
            .groupBy { it.anchor.repository }
            .map { (repository, discussions) ->
                repository to discussions
                    .groupBy { it.anchor.filename }
                    .mapNotNull { (file, fileDiscussions) ->
                        if (file == null) return@mapNotNull null
                        // Discussions anchored to deleted lines, archived ones, and those whose
                        // root message is deleted are left out of every count.
                        val records = fileDiscussions.filter { it.anchor.interpolatedLineState != InterpolatedLineState.Deleted }
                            .map { it.discussion.property().live }
                            .filter { !it.archived && it.rootMessageDeleted != true }
                        // Resolved and unresolved count only records where getResolvedOrNull gives
                        // a value, so a record with null adds to neither.
                        val resolved = records.count { it.getResolvedOrNull() == true }
                        // Counts discussions whose suggested edit has no status yet; a discussion
                        // without a suggested edit is not counted here.
                        val noState = records.count { it.suggestedEdit?.let { edit -> edit.status == null } ?: false }
                        val unresolved = records.count { it.getResolvedOrNull() == false }
                        val accepted = records.count { it.suggestedEdit?.status == CodeDiscussionSuggestedEditState.Accepted }
                        val declined = records.count { it.suggestedEdit?.status == CodeDiscussionSuggestedEditState.Rejected }
                        file to DiscussionCounter(resolved, unresolved, noState, accepted, declined)
                    }.toMap()
                    .let { DiscussionCounters(it) }
            }.toMap()
            .refComparable()
    }
}
