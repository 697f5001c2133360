package circlet.code.review.discussions

import circlet.client.api.CodeLine
import circlet.client.api.FileContent
import circlet.client.api.GitCommitChangeInRepository
import circlet.client.api.GitFileType
import circlet.client.api.InlineDiff
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.ReviewIdentifier
import circlet.client.api.SideBySideDiff
import circlet.client.api.code.DiffLineNumber
import circlet.code.FileDiscussionDraftVMImpl
import circlet.code.api.CodeDiscussionAnchor
import circlet.code.api.PropagatedCodeDiscussion
import circlet.code.api.impl.codeReviewService
import circlet.code.metrics.CodeReviewEvents
import circlet.code.repositories.diff.sideBySide.getSideBySideDiffCollapsedLinesRange
import circlet.code.review.ReviewScreenTestBase
import circlet.code.review.changes.ReviewChangesVMFactory
import circlet.platform.client.onUi
import circlet.platform.client.resolve
import circlet.platform.client.toRef
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertIs
import kotlin.test.assertNotNull
import runtime.code.DiffLineType
import runtime.code.InlineDiffLine
import runtime.persistence.InMemoryPersistence
import runtime.reactive.ObservableMutableMap
import runtime.reactive.awaitValue
import teamserver.CodeReviewStub

/**
 * createDiffDiscussionsVM (createLinesDiscussions under it) shows a review's
 * discussion on its line of a changed file's diff, and a draft on selected lines becomes a discussion of the review.
 */
class DiffDiscussionsVMTest : ReviewScreenTestBase() {
    @Test
    fun `a review's discussion sits on its diff line, and a draft on selected lines becomes a discussion`() = onUi {
        val ws = signIn()
        val client = ws.client
        val reviewVm = openReview(ws)
        val review = ReviewIdentifier.Id(reviewVm.reviewRef.id)
        // README.md's change in c2, as the review's changes tree lists it; its diff: one line kept, one added
        val changes = ReviewChangesVMFactory.create(lifetime, reviewVm, InMemoryPersistence(), initialCommitIds = listOf("c2"))
        val change = assertNotNull(loaded(changes.changesTreeModel)).changes.filterIsInstance<GitCommitChangeInRepository>()
            .map { it.change }.single { it.new?.path == "/README.md" }
        val diff = InlineDiff(GitFileType.Text, listOf(
            InlineDiffLine("# app", null, 0, 0, 0, 0, null, null, null),
            InlineDiffLine("Parses input.", DiffLineType.INSERTED, null, 1, 0, 0, null, null, null)
        ))
        val anchor = CodeDiscussionAnchor(ProjectKey("ACME"), "app", "c2", "/README.md", 1, null, null)
        val existing = client.api.codeReviewService().createDiscussion(anchor, text = "Why?", reviewId = review)
        existing.resolve()
        val discussions = ObservableMutableMap.create(mapOf(existing.id to PropagatedCodeDiscussion(anchor, null, existing)))

        val vm = createDiffDiscussionsVM(
            ctx, client, ws.chatVm.channels, ws.permissions, ws.me.value.toRef(client.arena), InMemoryPersistence(),
            ProjectKey("ACME"), "app", change, null, reviewVm, discussions, diff, null,
            CodeReviewEvents.ShareLinkActionContext.ReviewDiff
        )
        // the discussion on the added line
        val shown = vm.discussions.awaitValue(timeoutMillis = 15_000) { it.isNotEmpty() }.values.single()
        assertEquals(existing.id, shown.discussionId)
        assertEquals(setOf(DiffLineNumber.new(1)), shown.lineNumbers.value)
        assertEquals(setOf(DiffLineNumber.new(1)), vm.discussedLines.value)
        // side by side, the discussion on the new side's last line keeps both rows shown
        val sides = SideBySideDiff(GitFileType.Text, null, FileContent(GitFileType.Text, diff.lines.map { CodeLine(it.text, 0, 0, null) }), emptyList())
        val (_, collapsed) = ctx.getSideBySideDiffCollapsedLinesRange(2, sides, IntArray(0), intArrayOf(0, 1), null, null, emptyList(), vm, null, 1, 3, 5)
        assertEquals(emptyList(), collapsed.value)
        // its root message deleted, not archived: shown as deleted
        server.store.put(server.store.get(CodeReviewStub.DISCUSSIONS, existing.id)!!.put("rootMessageDeleted", true))
        shown.isRootMessageDeleted.awaitValue(timeoutMillis = 15_000) { it }

        // a draft on the kept line marks it too, and submitted it is the review's second discussion, on that line
        val draft = assertIs<FileDiscussionDraftVMImpl<DiffLineRange, DiffLineNumber>>(
            vm.createSelection(DiffLineRange(DiffLineNumber.new(0), DiffLineNumber.new(0)))
        )
        assertEquals(setOf(DiffLineNumber.new(0), DiffLineNumber.new(1)), vm.discussedLines.value)
        draft.text.value = "A title?"
        draft.submit()
        assertEquals(emptySet(), vm.selections.value)
        val created = client.api.codeReviewService().getDiscussionsInReview(ProjectIdentifier.Key("ACME"), review)
            .map { it.resolve() }.single { it.id != existing.id }
        assertEquals(listOf("/README.md" to 0), listOf(created.anchor.filename to created.anchor.line))
    }
}
