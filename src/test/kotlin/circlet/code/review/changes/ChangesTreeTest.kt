/*
 * Tests sortReviewChanges, buildFilesTreeModel, filterNonFiles and getCommitChangeKey on
 * hand-built changes, with no server or workspace. The file and change helpers hold every field
 * but path, type and repository fixed. shape turns a tree into nested lists of strings and pairs,
 * so one assertEquals compares the whole structure and its order.
 */
package circlet.code.review.changes

import circlet.client.api.GitCommitChange
import circlet.client.api.GitCommitChangeInRepository
import circlet.client.api.GitCommitChangeType
import circlet.client.api.GitEntryType
import circlet.client.api.GitFile
import circlet.code.api.ChangeInReview
import kotlin.test.Test
import kotlin.test.assertEquals
import runtime.ui.DirectoryGroupId
import runtime.ui.TocEntry
import runtime.ui.TocGroup
import runtime.ui.TocNode
import runtime.ui.leafs

class ChangesTreeTest {
    /**
     * Every file belongs to commit c1; only the path and entry type vary between calls.
     */
    private fun file(path: String, type: GitEntryType = GitEntryType.FILE) = GitFile("c1", path, "b", type, null)

    /**
     * Both the old and new sides hold the same file, and the change is marked unread.
     */
    private fun change(repository: String, path: String, type: GitCommitChangeType = GitCommitChangeType.ADDED) =
        ChangeInReview(repository, GitCommitChange(type, file(path), file(path), "c1", null), read = false)

    // the tree as text: groups by their shown name, entries by their path
    private fun <T> shape(nodes: List<TocNode<T>>, path: (T) -> String): List<Any> = nodes.map { node ->
        when (node) {
            is TocEntry -> path(node.value)
            is TocGroup -> ((node.id as? DirectoryGroupId)?.name ?: node.id.toString()) to shape(node.children, path)
        }
    }

    @Test
    fun `review changes are listed in the order of the files tree`() {
        // The input order is scrambled. The expected order puts A.kt before b.kt and the directory
        // src before the file Src.txt, the way a case-insensitive name comparison would.
        val changes = listOf(change("app", "src/b.kt"), change("app", "README.md"), change("app", "src/A.kt"), change("app", "src/main/c.kt"), change("app", "Src.txt"))
        val sorted = sortReviewChanges(changes, addRepo = false)
        assertEquals(listOf("README.md", "src/A.kt", "src/b.kt", "src/main/c.kt", "Src.txt"), sorted.map { it.change.new!!.path })
        // The tree is built from the same changes; its groups and leaves must follow the same
        // order as the sorted list.
        val tree = buildFilesTreeModel(changes.map { GitCommitChangeInRepository(it.repository, it.change) }, addRepo = false)
        assertEquals(
            listOf("README.md", "src" to listOf("src/A.kt", "src/b.kt", "main" to listOf("src/main/c.kt")), "Src.txt"),
            shape(tree.roots) { it.change.new!!.path }
        )
    }

    @Test
    fun `with several repositories each gets a group of its own, and equal directories stay apart`() {
        // web is listed first and both repositories hold src/a.kt, so the check covers repository
        // order and same-named directories alike.
        val changes = listOf(change("web", "src/a.kt"), change("app", "src/a.kt"), change("app", "b.kt"))
        val tree = buildFilesTreeModel(changes.map { GitCommitChangeInRepository(it.repository, it.change) }, addRepo = true)
        assertEquals(
            listOf("RepositoryGroupId(app)" to listOf("app:b.kt", "src" to listOf("app:src/a.kt")), "RepositoryGroupId(web)" to listOf("src" to listOf("web:src/a.kt"))),
            shape(tree.roots) { "${it.repository}:${it.change.new!!.path}" }
        )
        // leafs walks the tree depth-first: app's b.kt, then app's src/a.kt, then web's.
        assertEquals(listOf("app:b.kt", "app:src/a.kt", "web:src/a.kt"), tree.leafs().map { "${it.repository}:${it.change.new!!.path}" })
        // Sorting with addRepo = true puts the repositories in the same order as the tree's
        // groups.
        assertEquals(listOf("app", "app", "web"), sortReviewChanges(changes, addRepo = true).map { it.repository })
    }

    @Test
    fun `only changes with a file on one side are kept, and keys tell changes of one path apart by type`() {
        // This change has only a new side, and that side is a directory, so filterNonFiles drops
        // it.
        val dir = GitCommitChangeInRepository("app", GitCommitChange(GitCommitChangeType.ADDED, null, file("lib", GitEntryType.DIR), "c1", null))
        // deleted has only an old side and added only a new side; both are kept, in input order.
        val deleted = GitCommitChangeInRepository("app", GitCommitChange(GitCommitChangeType.DELETED, file("a.kt"), null, "c1", null))
        val added = GitCommitChangeInRepository("app", GitCommitChange(GitCommitChangeType.ADDED, null, file("a.kt"), "c1", null))
        assertEquals(listOf(deleted, added), listOf(dir, deleted, added).filterNonFiles())
        // Keys take the form repository:TYPE:path, so a deletion and an addition of a.kt get
        // different keys.
        assertEquals(listOf("app:DELETED:a.kt", "app:ADDED:a.kt"), listOf(deleted, added).map { getCommitChangeKey(TocEntry<ChangeTreeItemVM<GitCommitChangeInRepository>>(emptyList(), item(it))) })
    }

    /**
     * The tree item is built with one property holding false and two holding null.
     */
    private fun item(change: GitCommitChangeInRepository) =
        GitCommitChangeTreeItemVMImpl(change, runtime.reactive.property(false), runtime.reactive.property(null), runtime.reactive.property(null))
}
