/*
 * Builds a map of per-line discussion view models, keyed by discussion id, for one file and an
 * optional alternative path, from a shared map of code discussions. createLinesDiscussions passes
 * add and remove callbacks into loadAndSubscribeDiscussions, which first adds the discussions
 * already present and then follows insertions and deletions for the lifetime. addDiscussion places
 * each discussion on lines through getRange and keeps its collapsed state updated reactively.
 */
package circlet.code.review.discussions

import circlet.client.api.ProjectKey
import circlet.client.api.TD_MemberProfile
import circlet.code.DiscussionState
import circlet.code.FileContentPath
import circlet.code.api.CodeDiscussionAnchor
import circlet.code.api.PropagatedCodeDiscussion
import circlet.code.api.normalizeFilePath
import circlet.code.review.ReviewVM
import circlet.m2.ChannelsVm
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.reactive.ObservableMap
import runtime.reactive.ObservableMutableMap
import runtime.reactive.Property
import runtime.reactive.effect
import runtime.reactive.property
import runtime.ui

private suspend fun Lifetimed.loadAndSubscribeDiscussions(
    filePaths: Set<FileContentPath>,
    discussions: ObservableMutableMap<String, PropagatedCodeDiscussion>,
    remove: (String) -> Unit,
    add: suspend (PropagatedCodeDiscussion) -> Unit,
    addInitial: suspend (PropagatedCodeDiscussion) -> Unit
) {
    // Both paths are normalized before comparing with anchor filenames, so a discussion matches if
    // it is anchored to either the main or the alternative path.
    val normalizedPaths = filePaths.mapTo(mutableSetOf()) { normalizeFilePath(it.filePath) }

    // Existing entries are added one after another before the subscription starts, and each
    // addInitial suspends until its view model is built.
    discussions.entries.forEach { (_, discussion) ->
        if (discussion.anchor.filename in normalizedPaths) addInitial(discussion)
    }

    // Only insertions and deletions are handled; an update where both old and new values are
    // non-null is ignored, so an existing view model is not rebuilt.
    discussions.change.forEach(lifetime) { (id, oldValue, newValue) ->
        if (oldValue == null && newValue != null) {
            if (newValue.anchor.filename in normalizedPaths) {
                // Additions run in a new coroutine on ui because add suspends and the change
                // callback does not. Removals stay synchronous, so once the launched add finishes,
                // a discussion no longer in the map has its VM removed again.
                lifetime.launch(ui) {
                    add(newValue)
                    if (!discussions.containsKey(id)) remove(id)
                }
            }
        } else if (oldValue != null && newValue == null) {
            // Deletions are not filtered by path, and the remove callback does nothing for an id
            // it never added.
            remove(id)
        }
    }
}

/**
 * Initial discussions are built with awaitChannelLoaded false and later insertions with true. The
 * projectKey always comes from filePath, even for discussions matched through the alternative
 * path.
 */
suspend fun <TRange : LineRangeBase<TLine>, TLine> Lifetimed.createLinesDiscussions(
    client: KCircletClient,
    meRef: Ref<TD_MemberProfile>,
    channels: ChannelsVm,
    filePath: FileContentPath,
    alternativeFilePath: FileContentPath?,
    discussions: ObservableMutableMap<String, PropagatedCodeDiscussion>,
    reviewVm: ReviewVM<*>?,
    isDiscussionsShown: Property<Boolean>?,
    getRange: (CodeDiscussionAnchor, CodeDiscussionAnchor?) -> Pair<TRange, LinkedHashSet<TLine>>?,
): ObservableMutableMap<String, FileLineDiscussionVM<TRange, TLine>> {
    val linesDiscussions = ObservableMap.mutable<String, FileLineDiscussionVM<TRange, TLine>>()

    // setOfNotNull drops a null alternative, and an alternative equal to filePath collapses into
    // the same single entry.
    val filePaths = setOfNotNull(filePath, alternativeFilePath)

    loadAndSubscribeDiscussions(
        filePaths,
        discussions,
        remove = { id ->
            linesDiscussions.remove(id)?.lifetime?.terminate()
        },
        add = { codeDiscussion ->
            addDiscussion(
                client,
                meRef,
                channels,
                codeDiscussion,
                getRange,
                linesDiscussions,
                filePath.projectKey,
                reviewVm,
                isDiscussionsShown,
                awaitChannelLoaded = true
            )
        },
        addInitial = { codeDiscussion ->
            addDiscussion(
                client,
                meRef,
                channels,
                codeDiscussion,
                getRange,
                linesDiscussions,
                filePath.projectKey,
                reviewVm,
                isDiscussionsShown,
                awaitChannelLoaded = false
            )
        }
    )

    return linesDiscussions
}

private suspend fun <TRange : LineRangeBase<TLine>, TLine> Lifetimed.addDiscussion(
    client: KCircletClient,
    meRef: Ref<TD_MemberProfile>,
    channels: ChannelsVm,
    discussion: PropagatedCodeDiscussion,
    getRange: (CodeDiscussionAnchor, CodeDiscussionAnchor?) -> Pair<TRange, LinkedHashSet<TLine>>?,
    linesDiscussions: ObservableMutableMap<String, FileLineDiscussionVM<TRange, TLine>>,
    projectKey: ProjectKey,
    reviewVm: ReviewVM<*>?,
    isDiscussionsShown: Property<Boolean>?,
    awaitChannelLoaded: Boolean = false
) {

    // A null range means the anchors cannot be placed on this file's lines; the discussion is
    // skipped and is tried again only if it is inserted into the source map again.
    val range = getRange(discussion.anchor, discussion.endAnchor)

    if (range == null) return

    val (rangeProp, linesProp) = range

    // Checked after getRange so that one id never gets a second view model when it arrives twice.
    if (linesDiscussions.containsKey(discussion.discussion.id)) return

    val newDiscussionVm =
        createFileLineDiscussionVM(
            client,
            meRef,
            channels,
            discussion,
            projectKey,
            reviewVm,
            awaitChannelLoaded,
            property(rangeProp),
            property(linesProp)
        ) as FileLineDiscussionVMImpl<TRange, TLine>

    // The effect runs again whenever any value read through live changes. Example: with
    // isDiscussionsShown null the elvis yields true, so the discussion stays collapsed whatever
    // its state.
    effect {
        val statesToBeCollapsed = setOf(DiscussionState.RESOLVED, DiscussionState.SUGGESTION_ACCEPTED, DiscussionState.SUGGESTION_REJECTED)
        val state = newDiscussionVm.state.live
        newDiscussionVm.toggleCollapsing(
            statesToBeCollapsed.contains(state) || newDiscussionVm.isRootMessageDeleted.live || isDiscussionsShown?.live?.not() ?: true
        )
    }

    // The view model is stored last, so observers of linesDiscussions see it only after its
    // collapse effect has been set up.
    linesDiscussions[discussion.discussion.id] = newDiscussionVm
}
