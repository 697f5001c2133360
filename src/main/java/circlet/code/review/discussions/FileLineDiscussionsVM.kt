/*
 * Derives the reactive state of one file line from properties holding the discussions and
 * selections that touch it. Each function is an extension on Lifetimed, so the property it builds
 * lives as long as that lifetime. intersectingDiscussions removes duplicates, and
 * endLineDiscussions and endLineSelections keep only items whose range ends on the line.
 * highlightedRanges merges discussions and selections into one list of ranges. discussionState
 * combines each discussion's state with pending drafts, and discussionLineMessageCounter adds up
 * message counts from loaded channels.
 */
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

/**
 * The discussions and selections of one line of a file: those crossing it, those ending on it (shown under it), their
 * message count and highlighted ranges.
 */
interface FileLineDiscussionsVM<TRange : LineRangeBase<TLine>, TLine> {
    val lineNumber: TLine
    val intersectingSelections: Property<RefComparableList<FileSelectionVM<TRange, TLine>>>
    val intersectingDiscussions: Property<RefComparableList<FileLineDiscussionVM<TRange, TLine>>>
    val endLineDiscussions: Property<RefComparableList<FileLineDiscussionVM<TRange, TLine>>?>
    val endLineSelections: Property<RefComparableList<FileSelectionVM<TRange, TLine>>?>
    val messageCounter: Property<Int>
    val isNotEmptyAndShown: Property<Boolean>
    val highlightedRanges: Property<RefComparableList<DiscussionLineRange<TRange, TLine>>>

    fun showDiscussions()
}

// Collapsed discussions are not highlighted; selections are appended after the discussion ranges.
fun <TLine, TRange : LineRangeBase<TLine>> Lifetimed.highlightedRanges(
    intersectingDiscussions: Property<RefComparableList<FileLineDiscussionVM<TRange, TLine>>>,
    intersectingSelections: Property<RefComparableList<FileSelectionVM<TRange, TLine>>?>,
): Property<RefComparableList<DiscussionLineRange<TRange, TLine>>> = lifetime.derived {
    // Reading .live on each discussion's isCollapsed and lineNumberRange makes the list recompute
    // when any of them changes. Discussion ranges carry a discussionId and a null selection, and
    // selection ranges carry the reverse.
    val discussionRanges = intersectingDiscussions.live
        .filter { d -> !d.isCollapsed.live }
        .map { d ->
            DiscussionLineRange(
                d.lineNumberRange.live,
                d.lineNumbers.live,
                null,
                d.discussionId,
                d.isHighlighted,
                map(d.isSuggestion, ::highlightedRangeSuggestionMapper)
            )
        }
    // A null selection list is treated as empty, so only discussion ranges are produced.
    val selectionRanges = intersectingSelections.live.orEmpty().map { sel ->
        DiscussionLineRange(
            sel.lineNumberRange.live,
            sel.lineNumbers.live,
            sel,
            null,
            sel.isHighlighted,
            sel.type
        )
    }
    (discussionRanges + selectionRanges).refComparable()
}

fun <TLine, TRange : LineRangeBase<TLine>> Lifetimed.intersectingDiscussions(
    discussions: Property<RefComparableList<FileLineDiscussionVM<TRange, TLine>>?>,
): Property<RefComparableList<FileLineDiscussionVM<TRange, TLine>>> = derived {
    // distinctBy keeps the first item for each discussionId, so several view models of one
    // discussion appear once. A null input gives an empty list, not null.
    discussions.live.orEmpty()
        .distinctBy { it.discussionId }
        .refComparable()
}

fun <TRange : LineRangeBase<TLine>, TLine> Lifetimed.endLineSelections(
    selections: Property<Collection<FileSelectionVM<TRange, TLine>>?>,
    lineNumber: TLine
): Property<RefComparableList<FileSelectionVM<TRange, TLine>>?> = derived {
    selections.live?.filter { it.lineNumberRange.live.endInclusive == lineNumber }?.refComparable()
}

fun <TRange : LineRangeBase<TLine>, TLine> Lifetimed.endLineDiscussions(
    discussions: Property<RefComparableList<FileLineDiscussionVM<TRange, TLine>>?>,
    lineNumber: TLine
): Property<RefComparableList<FileLineDiscussionVM<TRange, TLine>>?> = derived {
    // Uses the same end-line rule as endLineSelections, so a discussion is listed under its last
    // line only.
    discussions.live?.filter { it.lineNumberRange.live.endInclusive == lineNumber }?.refComparable()
}

fun <TRange : LineRangeBase<TLine>, TLine> Lifetimed.discussionState(
    discussions: Property<RefComparableList<FileLineDiscussionVM<TRange, TLine>>?>,
    drafts: Property<RefComparableList<FileDiscussionDraftVM<TRange, TLine>>?>
): Property<DiscussionState> {
    // switchMap subscribes again to the individual state properties whenever the list changes. A
    // null or empty list maps to a constant null, so combineLatest never receives an empty list.
    val discussionStates = discussions.switchMap<RefComparableList<FileLineDiscussionVM<TRange, TLine>>?, List<DiscussionState>?> { discussionList ->
        if (discussionList.isNullOrEmpty()) {
            Property.createConstant(null)
        } else {
            discussionList.map { it.state }.combineLatest { it }
        }
    }
    // With no states and no drafts the result is Empty, and drafts alone give Unresolved. Both
    // together give ContainsUnsentDraft. States without drafts give Unresolved if any is
    // UNRESOLVED or OPEN_SUGGESTION: for example, [RESOLVED, OPEN_SUGGESTION] gives Unresolved and
    // [RESOLVED] gives Resolved.
    return combineLatest(discussionStates, drafts) { resolvedDiscussions, draftsList ->
            when {
                resolvedDiscussions.isNullOrEmpty() && draftsList.isNullOrEmpty() -> DiscussionState.Empty
                resolvedDiscussions.isNullOrEmpty() -> DiscussionState.Unresolved
                draftsList.isNullOrEmpty() ->
                    if (resolvedDiscussions.any { it == DiscussionState.UNRESOLVED || it == DiscussionState.OPEN_SUGGESTION }) DiscussionState.Unresolved
                    else DiscussionState.Resolved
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
): Property<Int> = derived {
    discussions.live
        ?.mapNotNull {
            // mapNotNull drops a discussion whose channel VM, channel ref or resolved record is
            // null, so it adds 0 to the sum. A null discussion list gives 0.
            val channelVmProp = it.channel.live
            channelVmProp?.channel?.let { channel -> channel.live }
                ?.property(client)?.let { it.live }
        }?.map {
            it.getMessagesCount(meRef)
        }?.sum() ?: 0
}
