/*
 * A view model for one code review discussion that is anchored to a range of file lines. Most
 * flags are mapped or derived from a reactive property of the discussion record, so they change
 * whenever that record changes. Collapse and highlight state are held locally and set through
 * toggleCollapsing and setHighlighted. resolve sends the change through the client, and isResolved
 * only changes once the record does.
 */
package circlet.code.review.discussions

import circlet.client.api.ProjectKey
import circlet.client.api.TD_MemberProfile
import circlet.code.DiscussionState
import circlet.code.discussionState
import circlet.code.api.CodeDiscussionAnchor
import circlet.code.api.CodeDiscussionRecord
import circlet.code.api.InterpolatedLineState
import circlet.code.api.PropagatedCodeDiscussion
import circlet.code.review.ReviewVM
import circlet.m2.channel.M2ChannelVm
import circlet.m2.permissions.ChatPermissions
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.property
import circlet.principals.asUserPrincipal

import java.util.LinkedHashSet

import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed

import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.derived
import runtime.reactive.mutableProperty
import runtime.reactive.property
import runtime.reactive.property.flatMap
import runtime.reactive.property.map

class FileLineDiscussionVMImpl<TRange : LineRangeBase<TLine>, TLine>(
    override val lifetime: LifetimeSource,
    private val client: KCircletClient,
    private val meRef: Ref<TD_MemberProfile>,
    override val propagatedDiscussion: PropagatedCodeDiscussion,
    override val channel: Property<M2ChannelVm?>,
    override val projectKey: ProjectKey,
    val reviewVm: ReviewVM<*>?,
    final override val lineNumberRange: Property<TRange>,
    final override val lineNumbers: Property<LinkedHashSet<TLine>>
) : FileLineDiscussionVM<TRange, TLine>, Lifetimed {
    /**
     * The id is read once at construction from the propagated discussion, not from the reactive
     * record.
     */
    override val discussionId = propagatedDiscussion.discussion.id

    private val discussion: Property<CodeDiscussionRecord> = propagatedDiscussion.discussion.property()
    private val channelPermissions: Property<ChatPermissions?> = flatMap(channel) { it?.permissions ?: property(null) }

    /**
     * rootMessageDeleted is nullable, and null is treated as false, the same way isPending treats
     * a null pending value.
     */
    override val isRootMessageDeleted: Property<Boolean> = map(discussion) { it.rootMessageDeleted == true }
    override val isResolved: Property<Boolean> = map(discussion) { it.resolved }
    override val isSuggestion = derived { discussion.live.suggestedEdit != null }
    override val state: Property<DiscussionState> = map(discussion) { it.discussionState }
    override val isPending: Property<Boolean> = map(discussion) { it.pending == true }

    // A modified anchor only counts when the suggested edit, if there is one, has no conflicts.
    override val isModifiedSinceCreation = derived {
        // The anchor states are read from the propagated discussion captured at construction, so
        // only the suggested-edit check reacts to record updates. For example, if only the end
        // anchor is Modified and there is no suggested edit, the result is true.
        if (propagatedDiscussion.anchor.interpolatedLineState == InterpolatedLineState.Modified
            || propagatedDiscussion.endAnchor?.interpolatedLineState == InterpolatedLineState.Modified
        ) {
            val suggestedEdit = discussion.live.suggestedEdit
            suggestedEdit == null || !suggestedEdit.hasConflicts
        } else {
            false
        }
    }

    override val originalAnchor: Property<CodeDiscussionAnchor> = map(discussion) { it.anchor }
    override val isCollapsed = mutableProperty(false)
    /**
     * The type becomes Suggestion whenever the record carries a suggested edit, so it follows
     * isSuggestion.
     */
    override val type = derived { if (isSuggestion.live) CodeLineOverlayType.Suggestion else CodeLineOverlayType.Default }
    /**
     * A collapsed discussion shows only its line selection.
     */
    override val showSelectionOnly = derived { isCollapsed.live }
    override val isHighlighted: MutableProperty<Boolean> = mutableProperty(false)

    override fun toggleCollapsing(isCollapsed: Boolean) {
        this.isCollapsed.value = isCollapsed
    }

    override suspend fun resolve(value: Boolean) {
        // Passing true resolves the discussion and false reopens it, acting as the user behind
        // meRef.
        toggleDiscussionResolution(client, propagatedDiscussion.discussion, value, meRef.asUserPrincipal)
    }

    override fun setHighlighted(highlighted: Boolean) {
        isHighlighted.value = highlighted
    }
}
