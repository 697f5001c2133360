/*
 * Builds CompareBranchesChangesTreeVM from a fixed merge preview of five files. It checks the
 * change list, the tree leaves with their change icons, the diff sizes, the per-file details and
 * highlighting. The discussion counters and the highlighted file are mutable properties handed to
 * the model, and the test changes them afterwards to show that details and highlight marks follow
 * them. The second test compares tree node keys between a cut preview and a full one.
 */
package circlet.code.compare

import circlet.client.api.GitDiffSize
import circlet.client.api.GitEntryType
import circlet.client.api.GitMergedFile
import circlet.client.api.ProjectKey
import circlet.code.api.DiscussionCounter
import circlet.code.review.MergePreviewWithFiles
import circlet.code.review.changes.ChangeTreeItemIcon
import circlet.code.review.changes.DiscussionCounters
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertTrue
import libraries.coroutines.extra.LifetimeSource
import runtime.reactive.mutableProperty
import runtime.ui.leafs

class CompareBranchesChangesTreeTest {
    /**
     * source and target are the file's heads on each side, and null means the file is absent from
     * that side. The base head is always base.
     */
    private fun file(name: String, source: String?, target: String?, oldName: String? = null, conflicting: Boolean = false, size: GitDiffSize? = null) =
        GitMergedFile(name, oldName, "base", source, target, size, GitEntryType.FILE, conflicting, null)

    /**
     * There is one file per case: modified with a size, source only, target only, a conflicting
     * rename and a plain rename.
     */
    private val files = listOf(
        file("src/b.kt", "s1", "t1", size = GitDiffSize(3, 1)),
        file("README.md", "s2", null),
        file("src/A.kt", null, "t3"),
        file("lib/x.kt", "s4", "t4", oldName = "lib/y.kt", conflicting = true),
        file("docs/new.md", "s5", "t5", oldName = "docs/old.md")
    )

    private fun preview(tooManyChanges: Boolean = false) =
        MergePreviewWithFiles(ProjectKey("PRJ"), "app", "refs/heads/main", "h1", "refs/heads/feature", "h2", files, tooManyChanges)

    @Test
    fun `compare-branches tree lists the merge preview's files in tree order with their marks and details`() {
        val highlighted = mutableProperty<GitMergedFile?>(null)
        val counters = mutableProperty(DiscussionCounters(mapOf("src/b.kt" to DiscussionCounter(1, 2))))
        val vm = CompareBranchesChangesTreeVM(LifetimeSource(), mutableProperty(null), highlighted, "app", preview(), null, counters)

        assertEquals(listOf("docs/new.md", "lib/x.kt", "README.md", "src/A.kt", "src/b.kt"), vm.changes.map { it.name })
        assertTrue(vm.changesComplete)
        val items = vm.treeModel.leafs()
        assertEquals(vm.changes, items.map { it.change })
        // a conflict wins over the rename; a file only on the source side was added, only on the target side deleted
        assertEquals(
            listOf(ChangeTreeItemIcon.Renamed("docs/old.md"), ChangeTreeItemIcon.Conflict, ChangeTreeItemIcon.Added, ChangeTreeItemIcon.Deleted, ChangeTreeItemIcon.Modified),
            items.map { it.changeTypeIcon }
        )
        assertEquals(GitDiffSize(3, 1), vm.diffSize[files[0]])
        // A file with no size in the preview gets 0 added and 0 deleted lines.
        assertEquals(GitDiffSize(0, 0), vm.diffSize[files[1]])

        // without a reading model every file counts as read and cannot be marked
        val bDetails = vm.filesToDetails.value[files[0]]!!
        assertEquals(DiscussionCounter(1, 2), bDetails.discussionsCount)
        assertTrue(bDetails.isRead)
        assertNull(bDetails.markAsManualRead)
        // A file missing from the counters gets DiscussionCounter.ZERO.
        assertEquals(DiscussionCounter.ZERO, vm.filesToDetails.value[files[1]]!!.discussionsCount)

        // Replacing the counters updates the details already built: README.md picks up its new
        // counter and src/b.kt falls back to ZERO.
        counters.value = DiscussionCounters(mapOf("README.md" to DiscussionCounter(0, 1)))
        assertEquals(DiscussionCounter(0, 1), items.first { it.change.name == "README.md" }.fileDetails.value!!.discussionsCount)
        assertEquals(DiscussionCounter.ZERO, vm.filesToDetails.value[files[0]]!!.discussionsCount)

        val readme = items.first { it.change.name == "README.md" }
        assertFalse(readme.isHighlighted.value)
        // Highlighting is matched against the file itself, so setting files[1] lights up the
        // README.md leaf.
        highlighted.value = files[1]
        assertTrue(readme.isHighlighted.value)
    }

    @Test
    fun `a cut merge preview gives an incomplete list, and tree nodes keep their keys when the tree is built again`() {
        fun vm(tooManyChanges: Boolean) = CompareBranchesChangesTreeVM(
            LifetimeSource(), mutableProperty(null), mutableProperty(null), "app", preview(tooManyChanges), null, mutableProperty(DiscussionCounters(emptyMap()))
        )
        // tooManyChanges in the preview is reported as an incomplete change list.
        val cut = vm(tooManyChanges = true)
        assertFalse(cut.changesComplete)
        val keys = cut.treeModel.roots.map { cut.keyFn(it) }
        val again = vm(tooManyChanges = false)
        // The root node keys come out equal for two separately built models over the same files.
        assertEquals(keys, again.treeModel.roots.map { again.keyFn(it) })
        // a file is keyed by its path, each directory by its own key
        assertTrue("README.md" in keys)
        // No two root nodes share a key.
        assertEquals(keys.size, keys.toSet().size)
    }
}
