/*
 * Builds a FileSelectionsVM for one file path in project ACME on a signed-in workspace and drives
 * it through createSelection and removeSelection. Without a line locator each selection is a
 * discussion draft, and discussedLines follows the ranges of the drafts. With a locator every
 * selection goes to a single share panel, whose range and location URL follow the latest call.
 */
package circlet.code

import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.TD_MemberProfile
import circlet.client.api.impl.projects
import circlet.code.review.ReviewScreenTestBase
import circlet.platform.api.Ref
import circlet.platform.client.onUi
import circlet.platform.client.toRef
import circlet.workspaces.Workspace
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertIs
import kotlin.test.assertNotNull
import kotlin.test.assertSame
import kotlin.test.assertTrue
import runtime.reactive.LoadingValue
import runtime.reactive.loadingProperty
import runtime.routing.Location

/**
 * The line selections of a file outside a review (FileSelectionsVM.create): a selection is a discussion draft whose
 * lines are marked, or, where lines can be shared, the one share panel that follows the latest selection.
 */
class FileSelectionsVMTest : ReviewScreenTestBase() {
    private val path = FileRevisionContentPath(ProjectKey("ACME"), "app", "c1", "src/Main.kt")

    /**
     * The ACME project is created first because create takes the complete project record; the lazy
     * member list is passed already loaded and empty.
     */
    private suspend fun selections(ws: Workspace, locator: LineLocator<Int>?): FileSelectionsVM<FileLineRange, Int> {
        val client = ws.client
        client.api.projects().createProject(ProjectKey("ACME"), "Acme")
        val project = assertNotNull(client.api.projects().completeProject(ProjectIdentifier.Key("ACME")))
        return FileSelectionsVM.create(
            ctx, client, ws.chatVm.channels, ws.permissions, ws.me.value.toRef(client.arena), project, path,
            lazy { loadingProperty(LoadingValue.Loaded(emptyList<Ref<TD_MemberProfile>>())) }, lineLocator = locator
        )
    }

    @Test
    fun `selected lines of a file become a discussion draft whose lines are marked`() = onUi {
        val vm = selections(signIn(), null)
        // The range 3..5 is inclusive, so three line numbers get marked.
        val draft = vm.createSelection(FileLineRange(3..5))
        assertIs<FileDiscussionDraftVMImpl<FileLineRange, Int>>(draft)
        assertEquals(setOf(3, 4, 5), vm.discussedLines.value)
        // a selection shown only as a selection marks no lines
        vm.createSelection(FileLineRange(8..8), showSelectionOnly = true)
        assertEquals(setOf(3, 4, 5), vm.discussedLines.value)
        draft.lineNumberRange.value = FileLineRange(4..6)
        assertEquals(setOf(4, 5, 6), vm.discussedLines.value)
        // Only the selections list is checked after removal; discussedLines is not checked here.
        vm.removeSelection(draft)
        assertTrue(vm.selections.value.none { it === draft })
    }

    @Test
    fun `with a line locator a selection opens the share panel, and a second one moves it`() = onUi {
        // getCodeSnippet fails if it is ever called, which shows that opening the panel only asks
        // for the location.
        val locator = object : LineLocator<Int> {
            override fun getLocation(start: Int, endInclusive: Int) = Location("files/src/Main.kt#$start-$endInclusive")
            override suspend fun getCodeSnippet(start: Int, endInclusive: Int) = error("not read here")
        }
        val vm = selections(signIn(), locator)
        val panel = vm.createSelection(FileLineRange(1..2))
        assertIs<ShareCodeLineSelectionVM<FileLineRange, Int>>(panel)
        // The URL comes from getLocation, called with the range's first and last lines.
        assertEquals("files/src/Main.kt#1-2", panel.lineRangeLocation.value.url)
        // The second selection returns the same panel, which now holds the new range, and
        // selections still has just one entry.
        assertSame(panel, vm.createSelection(FileLineRange(7..9)))
        assertEquals(FileLineRange(7..9), panel.lineNumberRange.value)
        assertEquals(1, vm.selections.value.size)
    }
}
