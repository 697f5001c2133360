/*
 * Checks that the branch, commit and file presenters each turn a go-to-everything details record
 * into a go-to item with the expected key, texts and target page. One signed-in workspace is
 * wrapped in a GotoSourceContext and shared by the branch and commit cases, while the file case
 * gets its own context with the experimental UI property set to true. Each presenter is built from
 * its details and asked for gotoItem(index, context, null). The test then reads the item's fields
 * and casts its details to the matching target type to inspect the location URL.
 */
package circlet.code.vm

import circlet.client.api.GitEntryType
import circlet.client.api.GitFile
import circlet.client.api.ProjectKey
import circlet.code.api.GoToEverythingBranchDetails
import circlet.code.api.GoToEverythingCommitDetails
import circlet.code.api.GoToEverythingCommitInfo
import circlet.code.api.GoToEverythingSourceFileDetails
import circlet.gotoEverything.GotoSourceContext
import circlet.code.review.ReviewScreenTestBase
import circlet.platform.client.onUi
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull
import runtime.reactive.property

/**
 * The go-to presenters of branches, commits and files show their items and open their pages
 * (in a signed-in workspace against the team server stand-in).
 */
class GotoPresentersTest : ReviewScreenTestBase() {
    /**
     * Project key shared by all three details records; it shows up as the second segment of the
     * branch item's key.
     */
    private val key = ProjectKey("ACME")

    @Test
    fun `go-to items for a branch, a commit and a file open their pages`() = onUi {
        val ws = signIn()
        val context = GotoSourceContext(ws)
        // The details name project ACME, repository "app" and the full ref "refs/heads/feature".
        // The key keeps the full ref, while the text keeps only the last part, "feature".
        val branch = BranchGotoItemPresenter(GoToEverythingBranchDetails(key, "app", "refs/heads/feature", GoToEverythingCommitInfo("Ann", 0), false))
            .gotoItem(7, context, null)
        assertEquals("file/ACME/app/refs/heads/feature", branch.key)
        assertEquals("feature", branch.text)
        assertEquals("app", branch.mainTextDetails)
        assertEquals("Open branch", branch.primaryActionText)
        // The ref's slashes are percent-encoded as %2F, so the whole ref stays one segment of the
        // URL path.
        assertEquals(true, (branch.details as GotoBranch).location.url.endsWith("repositories/app/branches/refs%2Fheads%2Ffeature"))

        // The text is the commit id as given, "abc123", and the secondary text is built from the
        // author name "Ann".
        val commit = CommitGotoItemPresenter(GoToEverythingCommitDetails(key, "app", "abc123", "Fix", "Ann", 0, null, true)).gotoItem(1, context, null)
        assertEquals("abc123", commit.text)
        // inside an explicit context the classic UI leaves the repository out
        assertNull(commit.mainTextDetails)
        assertEquals("Commit by Ann", commit.secondaryText!!.first())
        assertEquals(true, (commit.details as GotoCommit).location.url.endsWith("repositories/app/revision/abc123"))

        // The file "/src/a/B.kt" at commit "c1" is shown through a context whose experimental UI
        // property is true.
        val file = FileGotoItemPresenter(GoToEverythingSourceFileDetails(key, "app", GitFile("c1", "/src/a/B.kt", "b", GitEntryType.FILE, null), false, null))
            .gotoItem(1, GotoSourceContext(ws, isExperimentalUI = property(true)), null)
        // The text is the last path part, and the main details is the directory without its
        // leading slash: "/src/a/B.kt" gives "B.kt" and "src/a".
        assertEquals("B.kt", file.text)
        assertEquals("src/a", file.mainTextDetails)
        // The URL carries the commit id, then the path: files/c1 followed by src/a/B.kt.
        assertEquals(true, (file.details as GotoFile).location.url.contains("repositories/app/files/c1/src/a/B.kt"))
    }
}
