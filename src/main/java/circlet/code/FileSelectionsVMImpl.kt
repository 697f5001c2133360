/*
 * Tracks the discussions and short-lived line selections shown for one file view. Discussions from
 * the passed map are merged with those created here through drafts into one derived map that drops
 * archived ones. Temporary selections (drafts, the share panel and the context menu) are joined
 * with the fixed extra selections. Per-line models are built on demand and read these shared
 * properties, so they update on their own. Each temporary selection gets a nested lifetime, and
 * its close or cancel callback removes it from the set and ends that lifetime; at most one context
 * menu stays open.
 */
package circlet.code

import circlet.client.api.M2ChannelRecord
import circlet.client.api.PR_ProjectComplete
import circlet.client.api.TD_MemberProfile
import circlet.code.api.PropagatedCodeDiscussion
import circlet.code.metrics.CodeReviewEvents
import circlet.code.review.ReviewVM
import circlet.code.review.discussions.CodeSuggestionVMParams
import circlet.code.review.discussions.FileLineDiscussionVM
import circlet.code.review.discussions.FileLineDiscussionsVM
import circlet.code.review.discussions.FileLineDiscussionsVMImpl
import circlet.code.review.discussions.FileLinesDiscussions
import circlet.code.review.discussions.FileSelectionVM
import circlet.code.review.discussions.LineRangeBase
import circlet.code.review.discussions.TemporaryFileSelectionVM
import circlet.code.review.discussions.createFileLineDiscussionVM
import circlet.m2.ChannelsVm
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.property
import circlet.platform.client.resolve
import libraries.coroutines.extra.nested
import runtime.code.CodeLineMarkers
import runtime.reactive.LoadingProperty
import runtime.reactive.MutableProperty
import runtime.reactive.ObservableMutableMap
import runtime.reactive.Property
import runtime.reactive.RefComparableMap
import runtime.reactive.VMBase
import runtime.reactive.VMCtx
import runtime.reactive.derived
import runtime.reactive.loadedProperty
import runtime.reactive.mutableProperty
import runtime.reactive.refComparable
import runtime.reactive.toMapProperty

class FileSelectionsVMImpl<TLine, TRange : LineRangeBase<TLine>>(
    ctx: VMCtx,
    private val client: KCircletClient,
    private val meRef: Ref<TD_MemberProfile>,
    private val channels: ChannelsVm,
    private val realLineDiscussions: ObservableMutableMap<String, FileLineDiscussionVM<TRange, TLine>>,
    private val rangeToLines: (TRange) -> LinkedHashSet<TLine>,
    private val linesToRange: (first: TLine, last: TLine) -> TRange,
    override val shareCodeSnippetParams: ShareCodeSnippetParams<TLine>?,
    private val getDiscussionParams: (TRange) -> CodeDiscussionParams,
    private val reviewVm: ReviewVM<*>? = null,
    private val suggestionParams: CodeSuggestionVMParams<TLine>?,
    override val context: CodeReviewEvents.ShareLinkActionContext,
    private val additionalSelections: Set<FileSelectionVM<TRange, TLine>> = emptySet(),
) : VMBase(ctx), FileSelectionsVM<TRange, TLine>, FileLinesDiscussions<TRange, TLine> {
    /**
     * Cache of per-line models filled by getDiscussionsForLine; nothing in this class removes
     * entries, so each line keeps one model for this VM's lifetime.
     */
    private val lineNumberToModel: MutableMap<TLine, FileLineDiscussionsVM<TRange, TLine>> = mutableMapOf()

    /**
     * Discussions made from drafts in this view. When an id is in both lists, associateBy keeps
     * the later value, which is the real entry, because real values come after these in the joined
     * list.
     */
    private val recentlyCreatedDiscussions: MutableProperty<List<FileLineDiscussionVM<TRange, TLine>>> =
        mutableProperty(emptyList())

    override val discussions: Property<RefComparableMap<String, FileLineDiscussionVM<TRange, TLine>>> =
        realLineDiscussions.toMapProperty(lifetime).let { realLineDiscussionsMap ->
            derived {
                val self = recentlyCreatedDiscussions.live
                val real = realLineDiscussionsMap.live.values
                ((self + real)
                    .filter {
                        // Reading the record live subscribes to it, so archiving a discussion
                        // later drops it from the map even if neither list changes.
                        val record = it.propagatedDiscussion.discussion.property().live // Archived status can be updated
                        !record.archived
                    }
                    .associateBy { it.discussionId }).refComparable()
            }
        }
    /**
     * Drafts, share panels and context menus that are open now; their close or cancel callbacks
     * take them out again.
     */
    private val temporarySelections: MutableProperty<Set<TemporaryFileSelectionVM<TRange, TLine>>> = mutableProperty(emptySet())

    /**
     * Recomputed whenever the temporary set changes; additionalSelections is fixed at
     * construction.
     */
    override val selections: Property<Set<FileSelectionVM<TRange, TLine>>> =
        derived {
            temporarySelections.live + additionalSelections
        }

    /**
     * The single share panel, if one exists; createSelection reuses it by changing its range
     * instead of building a second one.
     */
    private val shareCodeLinePanel = mutableProperty<ShareCodeLineSelectionVM<TRange, TLine>?>(null)

    /**
     * Remembered so closeContextMenu can find and tear down the open menu.
     */
    private val lineWithOpenContextMenu: MutableProperty<FileLineContextMenuVM<TRange, TLine>?> = mutableProperty(null)

    private val discussionsMap: Property<RefComparableMap<String, FileLineDiscussionVM<TRange, TLine>>> =
        discussions

    override val discussedLines: Property<Set<TLine>> = derived {
        (discussionsMap.live.values.map { it.lineNumbers } + selections.live.filterNot { it.showSelectionOnly.live }.map { it.lineNumbers })
            .asSequence()
            .flatMap { it.live }
            .toSet()
    }

    override fun getDiscussionsForLine(lineNumber: TLine): FileLineDiscussionsVM<TRange, TLine> = lineNumberToModel.getOrPut(lineNumber) {
        createFileLineDiscussionsVM(lineNumber)
    }

    private fun createFileLineDiscussionsVM(lineNumber: TLine): FileLineDiscussionsVM<TRange, TLine> =
        FileLineDiscussionsVMImpl(
            lifetime,
            client,
            meRef,
            derived {
                // A discussion covering the line is kept if it has no channel, its record is not
                // loaded yet, or getMessagesCount(meRef) is positive.
                refComparable(discussions.live.values.filter { lineDiscussionModel ->
                    if (lineDiscussionModel.lineNumbers.live.contains(lineNumber)) {
                        val channel = lineDiscussionModel.channel.live?.channel?.live
                        val channelRecord: M2ChannelRecord? = channel?.property(client)?.live
                        channelRecord == null || channelRecord.getMessagesCount(meRef) > 0
                    }
                    else
                        false
                }.toList())
            },
            derived {
                // Temporary and extra selections whose current lines include this line.
                refComparable(selections.live.filter { it.lineNumbers.live.contains(lineNumber) })
            },
            lineNumber
        )

    override fun createSelection(range: TRange, showSelectionOnly: Boolean): TemporaryFileSelectionVM<TRange, TLine> {
        // Closing the menu first keeps its temporary selection from staying next to the new one.
        closeContextMenu()
        val rangeProperty : MutableProperty<TRange> = mutableProperty(range)

        // With share params, an existing panel only gets the new range, and the fresh
        // rangeProperty goes unused; otherwise a new panel is built and stored. Without share
        // params a discussion draft is made instead.
        val selection : TemporaryFileSelectionVM<TRange, TLine> = shareCodeSnippetParams?.let {
            val existingPanel = shareCodeLinePanel.value
            (existingPanel?.apply { lineNumberRange.value = range }
                ?: createShareCodeLineSelectionVM(
                    it.projectComplete,
                    it.fileName,
                    it.lineLocator,
                    it.fileContributors.value,
                    rangeProperty,
                    showSelectionOnly,
                    it.canCreateIssues
                ).also { shareCodeLinePanel.value = it }
                ) ?: createFileDiscussionDraftVM(rangeProperty, showSelectionOnly)
        } ?: createFileDiscussionDraftVM(rangeProperty, showSelectionOnly)

        // A reused panel is already in the set, so adding it again changes nothing.
        temporarySelections.value += selection
        return selection
    }

    /**
     * Builds the share panel on a nested lifetime; its close callback undoes createSelection's
     * steps.
     */
    private fun createShareCodeLineSelectionVM(
        projectComplete: PR_ProjectComplete,
        fileName: String,
        lineLocator: LineLocator<TLine>,
        contributors: LoadingProperty<List<Ref<TD_MemberProfile>>>,
        selectionRange: MutableProperty<TRange>,
        showSelectionOnly: Boolean,
        canCreateIssues: Boolean
    ) = ShareCodeLineSelectionVMImpl(
        this,
        lifetime.nested(),
        client,
        meRef,
        selectionRange,
        rangeToLines,
        mutableProperty(showSelectionOnly),
        lineLocator,
        projectComplete,
        fileName,
        contributors,
        context,
        canCreateIssues
    ) {
        temporarySelections.value -= it
        it.lifetimeSource.terminate()
        // Clearing the panel makes the next createSelection build a new one instead of reusing
        // this closed one.
        shareCodeLinePanel.value = null
    }

    /**
     * Builds a draft on a nested lifetime. When it posts a discussion, the reference is resolved
     * for its anchors and a VM for it is added to recentlyCreatedDiscussions; cancelling removes
     * the draft and ends its lifetime.
     */
    private fun createFileDiscussionDraftVM(selectionRange: MutableProperty<TRange>, showSelectionOnly: Boolean) =
        FileDiscussionDraftVMImpl(
            this,
            lifetime = lifetime.nested(),
            client = client,
            lineNumberRange = selectionRange,
            rangeToLines = rangeToLines,
            getDiscussionParams = getDiscussionParams,
            showSelectionOnly = mutableProperty(showSelectionOnly),
            reviewVm = reviewVm,
            suggestionParams = suggestionParams,
            onNewDiscussion = { discussionRef ->
                val address = discussionRef.resolve().anchor
                val discussion = PropagatedCodeDiscussion(
                    anchor = address,
                    endAnchor = discussionRef.resolve().endAnchor,
                    discussion = discussionRef
                )

                val vm = createFileLineDiscussionVM(
                    client, meRef, channels, discussion, address.project, reviewVm, true, selectionRange,
                    derived {
                        // The new discussion's lines follow the draft's range property, so later
                        // changes to that range move it.
                        rangeToLines(selectionRange.live)
                    }
                )
                recentlyCreatedDiscussions.value += vm
            },
            onCancel = { temporarySelection ->
                temporarySelections.value -= temporarySelection
                temporarySelection.lifetimeSource.terminate()
            }
        )

    override fun removeSelection(selection: TemporaryFileSelectionVM<TRange, TLine>) {
        selection.delete()
    }

    /**
     * Opens a menu for one gutter line, replacing any open menu, and records it both as a
     * temporary selection and as the open menu.
     */
    override fun <TLineRenderer> openContextMenu(
        codeView: CodeView,
        lineNumber: TLine,
        lineText: String,
        lineMarkers: CodeLineMarkers,
        lineLocator: LineLocator<TLine>,
        actions: List<CodeLineContextMenuAction>
    ) {
        closeContextMenu()
        // This local lifetime hides the VM's own; the menu's close callback terminates it.
        val lifetime = lifetime.nested()
        // Starts as a one-line range from linesToRange(line, line).
        val range = mutableProperty(linesToRange(lineNumber, lineNumber))
        val showSelectionOnly: MutableProperty<Boolean> = mutableProperty(false)
        // The range can be edited only while no share panel exists; contributors fall back to an
        // already loaded empty list when share params are missing.
        val menu = FileLineContextMenuVM(
            parentVM = this,
            lifetimeSource = lifetime,
            client = client,
            meRef = meRef,
            codeView = codeView,
            context = context,
            selectionRange = range,
            rangeToLines = rangeToLines,
            showSelectionOnly = showSelectionOnly,
            isRangeEditable = shareCodeLinePanel.value == null,
            line = lineNumber,
            lineLocator = lineLocator,
            firstLineText = lineText,
            firstLineMarkers = lineMarkers,
            actions = actions,
            fileContributors = shareCodeSnippetParams?.fileContributors?.value ?: loadedProperty(emptyList()),
            close = {
                temporarySelections.value -= it
                it.lifetimeSource.terminate()
                lineWithOpenContextMenu.value = null
            }
        )
        temporarySelections.value += menu
        lineWithOpenContextMenu.value = menu
        // Recorded only if the client has metrics; multiline is false because the menu starts on
        // one line.
        client.metrics?.event(CodeReviewEvents.CopyLinkToLineInCodeBrowser) { builder ->
            builder.set(actionSource, CodeReviewEvents.CopyLinkToLineActionSource.Gutter)
            // Inside the builder, this.context is the event field, so the VM's own context value
            // needs the outer qualifier.
            builder.set(this.context, this@FileSelectionsVMImpl.context)
            builder.set(multiline, false)
            builder.set(action, CodeReviewEvents.ShareLinkAction.OpenDropdown)
        }
    }

    /**
     * Does nothing when no menu is open; otherwise repeats the menu's own close steps.
     */
    override fun closeContextMenu() {
        lineWithOpenContextMenu.value?.let {
            temporarySelections.value -= it
            it.lifetimeSource.terminate()
            lineWithOpenContextMenu.value = null
        }
    }
}
