/*
 * A view model for the action that shares a link to a range of code lines. The line range can
 * change, and `lineLocation` recomputes from it through the `LineLocator`. `getCodeSnippet` asks
 * the same locator for an attachment preview of the current range. `createContactsListState` hands
 * this instance to `SelectContactMenuVM` to build the filtered contact list. `state` starts at the
 * contact-selection menu.
 */
package circlet.code

import circlet.client.api.ContactInfoContext
import circlet.client.api.TD_MemberProfile
import circlet.code.metrics.CodeReviewEvents
import circlet.code.review.discussions.LineRangeBase
import circlet.platform.api.AttachmentUnfurlDetails
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.workspaces.Workspace
import runtime.batchSource.XFilteredListStateOnBatchSourceAggregator
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.LoadingProperty
import runtime.reactive.Property
import runtime.reactive.VMBase
import runtime.reactive.VMCtx
import runtime.reactive.derived
import runtime.reactive.mutableProperty
import runtime.routing.Location

class ShareCodeLineActionVM<TRange : LineRangeBase<TLine>, TLine>(
    vmCtx : VMCtx,
    private val client: KCircletClient,
    meRef: Ref<TD_MemberProfile>,
    val lineRange: Property<TRange>,
    private val lineLocator: LineLocator<TLine>,
    val fileContributors: LoadingProperty<List<Ref<TD_MemberProfile>>>,
    val source: CodeReviewEvents.CopyLinkToLineActionSource,
    val context: CodeReviewEvents.ShareLinkActionContext,
    val onClose: () -> Unit = {},
) : VMBase(vmCtx) {
    val lineLocation: Property<Location>

    init {
        // Reading `lineRange.live` inside `derived` subscribes to the range, so the location
        // recomputes whenever the selection moves. Both bounds are passed, with the end inclusive.
        lineLocation = derived {
            lineLocator.getLocation(lineRange.live.start, lineRange.live.endInclusive)
        }
    }

    // The contact lookups are scoped to the client's arena and the current member's id.
    val chatContactContext = ContactInfoContext(client.arena, meRef.id)

    val state = mutableProperty<FileShareLinkActionState>(FileShareLinkActionState.SelectContactMenu)

    // Reads `lineRange.value` once, so the snippet reflects the range at call time and is not
    // tracked afterwards.
    suspend fun getCodeSnippet(): AttachmentUnfurlDetails {
        return lineLocator.getCodeSnippet(lineRange.value.start, lineRange.value.endInclusive)
    }

    // Each call builds a new `SelectContactMenuVM` around this instance and returns only its
    // filtered list state.
    fun createContactsListState(workspace: Workspace): LifetimedLoadingProperty<XFilteredListStateOnBatchSourceAggregator<ShareCodeLineContactListItem>> {
        return SelectContactMenuVM(workspace, this).filteredListState
    }
}
