/*
 * Defines the view model for a code discussion pinned to lines of a file, plus helpers that build
 * it, load its chat channel and change its resolved flag. createFileLineDiscussionVM gives the
 * model a nested lifetime and a channel property, then hands both to FileLineDiscussionVMImpl. The
 * channel is either awaited up front through loadChannel or loaded in the background behind a
 * property that reads null until it arrives. toggleDiscussionResolution edits the local arena copy
 * of the record first and only then asks the review service to persist the change.
 */
package circlet.code.review.discussions

import circlet.client.api.CPrincipal
import circlet.client.api.ProjectKey
import circlet.client.api.TD_MemberProfile
import circlet.code.DiscussionState
import circlet.code.api.CodeDiscussionAnchor
import circlet.code.api.CodeDiscussionRecord
import circlet.code.api.PropagatedCodeDiscussion
import circlet.code.api.impl.codeReviewService
import circlet.code.review.ReviewVM
import circlet.m2.ChannelsVm
import circlet.m2.M2ChannelMode
import circlet.m2.channel.M2ChannelVm
import circlet.platform.api.Ref
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolve
import java.util.LinkedHashSet
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.nested
import libraries.klogging.KLogger
import libraries.klogging.KLoggers
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.awaitTrue
import runtime.reactive.derived
import runtime.reactive.load
import runtime.reactive.property
import runtime.reactive.unsafeGetOrNull

private val log: KLogger = KLoggers.logger("FileLineDiscussionVM")

/**
 * A code discussion shown on lines of a file: its record and channel, the lines it covers, and how it is drawn
 * (collapsed, highlighted, as a suggestion).
 */
interface FileLineDiscussionVM<TRange : LineRangeBase<TLine>, TLine> : Lifetimed {
    override val lifetime: LifetimeSource
    val propagatedDiscussion: PropagatedCodeDiscussion
    val discussionId: String
    val channel: Property<M2ChannelVm?>
    val projectKey: ProjectKey
    val lineNumberRange: Property<TRange>
    val lineNumbers: Property<LinkedHashSet<TLine>>
    val isRootMessageDeleted: Property<Boolean>
    val isResolved: Property<Boolean>
    val isSuggestion: Property<Boolean>
    val state: Property<DiscussionState>
    val isPending: Property<Boolean>
    val isModifiedSinceCreation: Property<Boolean>
    val originalAnchor: Property<CodeDiscussionAnchor>
    val isCollapsed: MutableProperty<Boolean>
    val type: Property<CodeLineOverlayType>
    val showSelectionOnly: Property<Boolean>
    val isHighlighted: MutableProperty<Boolean>

    fun toggleCollapsing(isCollapsed: Boolean)
    suspend fun resolve(value: Boolean)
    fun setHighlighted(highlighted: Boolean)
}

@Suppress("unused")
suspend fun <TRange : LineRangeBase<TLine>, TLine> Lifetimed.createFileLineDiscussionVM(
    client: KCircletClient,
    meRef: Ref<TD_MemberProfile>,
    channels: ChannelsVm,
    discussion: PropagatedCodeDiscussion,
    projectKey: ProjectKey,
    reviewVm: ReviewVM<*>?,
    awaitChannelLoaded: Boolean = false,
    lineNumberRange: Property<TRange>,
    lineNumbers: Property<LinkedHashSet<TLine>>
): FileLineDiscussionVMImpl<TRange, TLine> {
    // The model's lifetime is a child of the receiver's, so it ends whenever the receiver's
    // lifetime ends.
    val lt = lifetime.nested()
    // When awaiting, this suspends until the channel reports ready; if loading fails, loadChannel
    // returns null and this property then holds null for good.
    val channel = if (awaitChannelLoaded) property(loadChannel(channels, discussion)) else {
        // channel is loaded lazily, the property stays null until it is available
        val lazyLoadingProperty = derived {
            // UNDISPATCHED starts the loader at once in the current frame, running until its first
            // suspension instead of waiting to be scheduled.
            load(CoroutineStart.UNDISPATCHED) { channels.channel(lifetime, discussion.discussion.resolve().channel, M2ChannelMode.CodeDiscussion()) }
        }
        // Unwraps the load result into a plain nullable channel, so readers see null while loading
        // is under way.
        derived { lazyLoadingProperty.live.live.unsafeGetOrNull() }
    }
    return FileLineDiscussionVMImpl(lt, client, meRef, discussion, channel, projectKey, reviewVm, lineNumberRange, lineNumbers)
}

suspend fun toggleDiscussionResolution(client: KCircletClient, discussionRef: Ref<CodeDiscussionRecord>, value: Boolean, principal: CPrincipal) {
    // optimistic update
    (client.arena.lookupArena(discussionRef.arenaId) as ClientArena).applyOptimisticUpdate(listOf(discussionRef.resolve().copy(resolved = value, resolvedBy = principal)))
    client.api.codeReviewService().resolveCodeDiscussion(discussionRef.id, value)
}

suspend fun Lifetimed.loadChannel(channels: ChannelsVm, discussion: PropagatedCodeDiscussion): M2ChannelVm? {
    try {
        val channel = channels.channel(lifetime, discussion.discussion.resolve().channel, M2ChannelMode.CodeDiscussion())
        // The channel is returned only after ready becomes true; if the lifetime ends while
        // waiting, the wait throws and control moves to the catch block.
        channel.ready.awaitTrue(lifetime)
        return channel
    }
    catch (th: Throwable) {
        // Cancellation is logged as a warning and any other failure as an error; in both cases the
        // caller gets null instead of an exception.
        if (th is CancellationException)
            log.warn(th)
        else
            log.error(th) { "An exception occurred while loading channel model for discussion: $discussion" }
        return null
    }
}
