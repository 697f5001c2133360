/*
 * Builds the discussion jumper for a code review: the review's changes are wrapped in a path-keyed
 * SortedChanges, and that together with the shared discussions map feeds five prioritized jumper
 * providers. Most state properties are produced by JumperVM extension helpers (isVisible, ready,
 * activeProvider, canJump) and are initialized after providers in declaration order. A jump reads
 * the active provider's item list, picks the next index, stores it in currentIndex and writes the
 * chosen discussion location into scrollTo, which the file list observes.
 */
package circlet.code.review.changes

import circlet.chats.ChannelsNavigator
import circlet.code.FileListLocation
import circlet.code.api.CodeReviewRecord
import circlet.code.api.PropagatedCodeDiscussion
import circlet.code.api.normalizeFilePath
import circlet.m2.jumper.JumperProvider
import circlet.m2.jumper.JumperVM
import circlet.m2.jumper.activeProvider
import circlet.m2.jumper.canJump
import circlet.m2.jumper.getNextIndex
import circlet.m2.jumper.isVisible
import circlet.m2.jumper.ready
import circlet.m2.jumper.withPriority
import circlet.permissions.FeatureFlagsVm
import circlet.platform.api.Ref
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.klogging.KLoggers
import runtime.reactive.LoadingValue
import runtime.reactive.MutableProperty
import runtime.reactive.ObservableMutableMap
import runtime.reactive.Property
import runtime.reactive.SequentialLifetimes
import runtime.reactive.mutableProperty
import runtime.reactive.property

/**
 * Used only to warn when a jump finds no next index.
 */
private val log = KLoggers.logger("ReviewDiscussionJumperVM")

class ReviewDiscussionJumperVM<TChange : Any>(
    override val lifetime: Lifetime,
    val workspace: Workspace,
    override val featureFlags: FeatureFlagsVm,
    codeReview: Ref<CodeReviewRecord>,
    private val scrollTo: MutableProperty<FileListLocation<TChange>>,
    discussions: ObservableMutableMap<String, PropagatedCodeDiscussion>,
    sortedChanges: List<TChange>,
    getOldPath: TChange.() -> String?,
    getNewPath: TChange.() -> String?
) : JumperVM<FileListLocation.NthDiscussion<TChange>> {
    // Exposes the same review ref that the unread and pending providers receive.
    val codeReview: Ref<CodeReviewRecord> = codeReview

    // Changes are keyed by their normalized path, preferring the new path over the old one
    private val changes: SortedChanges<TChange> =
        SortedChanges(sortedChanges) { (getNewPath() ?: getOldPath())?.let { normalizeFilePath(it) } }

    // Priorities rank the providers: unread 4, unresolved suggestions 3, unresolved discussions 2,
    // and both all and pending discussions 0. Every provider shares the same discussions map and
    // changes, and listOfNotNull drops any null entry.
    override val providers: List<JumperProvider.WithPriority<FileListLocation.NthDiscussion<TChange>>> =
        listOfNotNull(
            UnreadDiscussionsJumperProvider.create(
                lifetime,
                workspace,
                codeReview,
                discussions,
                changes,
                featureFlags,
            ).withPriority(4),
            UnresolvedSuggestionsJumperProvider(lifetime, discussions, changes, featureFlags).withPriority(3),
            UnresolvedDiscussionsJumperProvider(lifetime, discussions, changes, featureFlags).withPriority(2),
            AllDiscussionsJumperProvider(lifetime, discussions, changes, featureFlags).withPriority(0),
            PendingDiscussionsJumperProvider.create(
                lifetime,
                workspace,
                codeReview,
                discussions,
                changes,
                featureFlags,
            ).withPriority(0),
        )

    override val isVisible: Property<Boolean> = isVisible()

    // Starts as null before any jump and afterwards holds the position in the active provider's
    // items that was last jumped to.
    override val currentIndex: MutableProperty<Int?> = mutableProperty(null)

    override val ready: Property<LoadingValue<Any>> = ready()

    override val activeProvider: MutableProperty<JumperProvider<FileListLocation.NthDiscussion<TChange>>> =
        activeProvider()

    // Each jumping lifetime is a child of the view model's lifetime.
    override val jumpingLifetime: SequentialLifetimes = SequentialLifetimes(lifetime)

    override val isActive: Property<Boolean> = property(false)

    override val canJumpUp: Property<Boolean> = canJump()

    override val canJumpDown: Property<Boolean> = canJump()

    override val canReset: MutableProperty<Boolean> = mutableProperty(false)

    override val hasUnread: MutableProperty<Boolean> = mutableProperty(false)

    // Direction comes from increment, and the resulting index is resolved against whichever
    // provider is active at call time.
    override suspend fun jump(increment: Boolean, navigator: ChannelsNavigator) {
        val nextIndex = getNextIndex(increment)
        // A null index is treated as an empty provider, so the call warns and returns without
        // touching currentIndex or scrollTo.
        if (nextIndex == null) {
            log.warn { "Trying to jump with an empty provider" }
            return
        }
        // Items that are still null become an empty list, and nextIndex indexes into it directly;
        // with three items it has to be 0, 1 or 2.
        val itemIds = activeProvider.value.items.value ?: emptyList()
        val jumpToItemId = itemIds[nextIndex]
        // currentIndex is set before scrollTo, so code reacting to the scroll already sees the new
        // index.
        currentIndex.value = nextIndex
        scrollTo.value = jumpToItemId
    }
}
