package circlet.code.review.discussions

import circlet.client.api.TD_MemberProfile
import circlet.code.DiscussionState
import circlet.code.getMessagesCount
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.property
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.RefComparableList
import runtime.reactive.combineLatest
import runtime.reactive.derived
import runtime.reactive.property.map
import runtime.reactive.refComparable
import runtime.reactive.switchMap
import runtime.reactive.toPropertyUnsafe

// Collapsed discussions are not highlighted; selections are appended after the discussion ranges.
fun <TLine, TRange : LineRangeBase<TLine>> Lifetimed.highlightedRanges(
    intersectingDiscussions: Property<RefComparableList<FileLineDiscussionVM<TRange, TLine>>>,
    intersectingSelections: Property<RefComparableList<FileSelectionVM<TRange, TLine>>?>,
): Property<RefComparableList<DiscussionLineRange<TRange, TLine>>> = lifetime.derived { trackable ->
    val discussionRanges = trackable.intersectingDiscussions.live
        .filter { d -> !trackable.d.isCollapsed.live }
        .map { d ->
            DiscussionLineRange(
                trackable.d.lineNumberRange.live,
                trackable.d.lineNumbers.live,
                null,
                d.discussionId,
                d.isHighlighted,
                trackable.map(d.isSuggestion, ::highlightedRangeSuggestionMapper)
            )
        }
    // A null selection list counts as no selections, so only discussion ranges are produced.
    val selectionRanges = trackable.intersectingSelections.live.orEmpty().map { sel ->
        DiscussionLineRange(
            trackable.sel.lineNumberRange.live,
            trackable.sel.lineNumbers.live,
            sel,
            null,
            sel.isHighlighted,
            sel.type
        )
    }
    (discussionRanges + selectionRanges).refComparable()
}

/**
 * Null yields an empty list. Entries sharing a discussionId collapse to the first one seen, so
 * each discussion is counted or highlighted once.
 */
fun <TLine, TRange : LineRangeBase<TLine>> Lifetimed.intersectingDiscussions(
    discussions: Property<RefComparableList<FileLineDiscussionVM<TRange, TLine>>?>,
): Property<RefComparableList<FileLineDiscussionVM<TRange, TLine>>> = derived { trackable ->
    trackable.discussions.live.orEmpty()
        .distinctBy { it.discussionId }
        .refComparable()
}

/**
 * Keeps only selections whose range ends exactly on lineNumber. A null input stays null rather
 * than becoming an empty list.
 */
fun <TRange : LineRangeBase<TLine>, TLine> Lifetimed.endLineSelections(
    selections: Property<Collection<FileSelectionVM<TRange, TLine>>?>,
    lineNumber: TLine
): Property<RefComparableList<FileSelectionVM<TRange, TLine>>?> = derived { trackable ->
    trackable.selections.live?.filter { trackable.it.lineNumberRange.live.endInclusive == lineNumber }?.refComparable()
}

/**
 * Same end-line rule as endLineSelections. Null discussions stay null so callers can tell
 * "unknown" from "none here".
 */
fun <TRange : LineRangeBase<TLine>, TLine> Lifetimed.endLineDiscussions(
    discussions: Property<RefComparableList<FileLineDiscussionVM<TRange, TLine>>?>,
    lineNumber: TLine
): Property<RefComparableList<FileLineDiscussionVM<TRange, TLine>>?> = derived { trackable ->
    trackable.discussions.live?.filter { trackable.it.lineNumberRange.live.endInclusive == lineNumber }?.refComparable()
}

fun <TRange : LineRangeBase<TLine>, TLine> Lifetimed.discussionState(
    discussions: Property<RefComparableList<FileLineDiscussionVM<TRange, TLine>>?>,
    drafts: Property<RefComparableList<FileDiscussionDraftVM<TRange, TLine>>?>
): Property<DiscussionState> {
    // switchMap re-subscribes whenever the list itself changes, so per-discussion state properties
    // of removed entries stop being tracked.
    return discussions.switchMap { discussionList ->
        if (discussionList.isNullOrEmpty()) {
            // Null, not an empty list, marks "no discussions"; the branch below treats both alike.
            Property.createConstant(null)
        } else {
            mapOfNotNull(discussionList, mapper = { it.discussionStateProperty })
        }
    }
        .combineLatest(drafts) { resolvedDiscussions, draftsList ->
            when {
                // Neither side has anything, e.g. null discussions and an empty draft list.
                resolvedDiscussions.isNullOrEmpty() && draftsList.isNullOrEmpty() -> DiscussionState.Empty
                // Drafts exist but no discussion states came through.
                resolvedDiscussions.isNullOrEmpty() -> DiscussionState.Unresolved
                // Discussion states exist and there are no drafts.
                draftsList.isNullOrEmpty() -> DiscussionState.Resolved
                else -> DiscussionState.ContainsUnsentDraft
            }
        }
        .toPropertyUnsafe(lifetime)
}

// Sums the message counts of all discussion channels whose records are already loaded.
fun <TRange : LineRangeBase<TLine>, TLine> Lifetimed.discussionLineMessageCounter(
    discussions: Property<RefComparableList<FileLineDiscussionVM<TRange, TLine>>?>,
    client: KCircletClient,
    meRef: Ref<TD_MemberProfile>,
): Property<Int> = derived { trackable ->
    trackable.discussions.live
        ?.mapNotNull {
            // A discussion whose channel, record or resolved property is still null is skipped, so
            // it adds 0 rather than failing. An empty or null list sums to 0.
            val channelVmProp = trackable.it.channel.live
            channelVmProp?.channel?.let { channel -> trackable.channel.live }
                ?.property(client)?.let(trackable::getLive)
        }?.map {
            // Counts are taken relative to meRef.
            it.getMessagesCount(meRef)
        }?.sum() ?: 0
}
