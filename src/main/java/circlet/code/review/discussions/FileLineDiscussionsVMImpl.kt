/*
 * Derives the reactive state for one line of a file's discussion gutter from the discussion and
 * selection lists passed in. The end-line, counter and highlight properties are built from those
 * lists, and isNotEmptyAndShown recomputes through derived as collapse and selection-only flags
 * change. showDiscussions reads current values once and expands discussions.
 */
package circlet.code.review.discussions

import circlet.client.api.TD_MemberProfile
import circlet.code.DiscussionState
import circlet.code.FileLineContextMenuVM
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.RefComparableList
import runtime.reactive.derived

class FileLineDiscussionsVMImpl<TRange : LineRangeBase<TLine>, TLine>(
    override val lifetime: Lifetime,
    private val client: KCircletClient,
    private val meRef: Ref<TD_MemberProfile>,
    discussions: Property<RefComparableList<FileLineDiscussionVM<TRange, TLine>>>,
    override val intersectingSelections: Property<RefComparableList<FileSelectionVM<TRange, TLine>>>,
    override val lineNumber: TLine
) : FileLineDiscussionsVM<TRange, TLine>, Lifetimed {

    override val intersectingDiscussions: Property<RefComparableList<FileLineDiscussionVM<TRange, TLine>>> =
        intersectingDiscussions(discussions)

    override val endLineDiscussions: Property<RefComparableList<FileLineDiscussionVM<TRange, TLine>>?> =
        endLineDiscussions(discussions, lineNumber)

    override val endLineSelections: Property<RefComparableList<FileSelectionVM<TRange, TLine>>?> =
        endLineSelections(intersectingSelections, lineNumber)

    /**
     * Property initializers run in declaration order, so this must stay below endLineDiscussions
     * or it would receive an unset field; the same holds for highlightedRanges and
     * intersectingDiscussions.
     */
    override val messageCounter: Property<Int> =
        discussionLineMessageCounter(endLineDiscussions, client, meRef)

    override val isNotEmptyAndShown: Property<Boolean> =
        derived {
            val hasShowingDiscussions =
                endLineDiscussions.live?.any { !it.isCollapsed.live } == true

            // A null list yields null, which == true turns into false; context-menu selections
            // never count as shown.
            hasShowingDiscussions
                    || endLineSelections.live?.any { it !is FileLineContextMenuVM<*, *> && !it.showSelectionOnly.live } == true
        }

    override val highlightedRanges: Property<RefComparableList<DiscussionLineRange<TRange, TLine>>> =
        highlightedRanges(intersectingDiscussions, intersectingSelections)


    override fun showDiscussions() {

        // Resolved discussions are only shown when every discussion on the line is resolved
        val expandResolvedDiscussions = endLineDiscussions.value?.all {
            it.state.value == DiscussionState.RESOLVED
        } == true
        // Example: one open and one resolved discussion expands only the open one, while two
        // resolved ones are both expanded. A null list does nothing.
        endLineDiscussions.value?.forEach { d ->
            if (d.state.value != DiscussionState.RESOLVED || expandResolvedDiscussions) {
                d.toggleCollapsing(false)
            }
        }
    }
}
