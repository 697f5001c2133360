/*
 * Opens the usual ACME review and builds its changes view with ReviewChangesVMFactory.create,
 * starting from commit c2. With c2 as the only commit, every commit counts as selected. The loaded
 * tree must show NOTES.md as Deleted, README.md as Modified and src/Main.kt as Added. Deselecting
 * all commits must leave the selection empty.
 */
package circlet.code.review.changes

import circlet.code.review.ReviewScreenTestBase
import circlet.platform.client.onUi
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNotNull
import kotlin.test.assertTrue
import runtime.persistence.InMemoryPersistence

/**
 * ReviewChangesVMFactory.create builds a review's changes view (its commits and file tree) from
 * the review screen's model.
 */
class ReviewChangesVMFactoryTest : ReviewScreenTestBase() {
    @Test
    fun `a merge request's changes list its commits and its files as a tree`() = onUi {
        val reviewVm = openReview(signIn())

        // c2 is the review's only commit, so starting with it means all commits are selected.
        val changes = ReviewChangesVMFactory.create(lifetime, reviewVm, InMemoryPersistence(), initialCommitIds = listOf("c2"))
        assertTrue(changes.allCommitsSelected.value)
        assertEquals(listOf("c2"), changes.commitListModel.itemModels.value.map { it.commit.commit.id })

        // The tree loads asynchronously; loaded waits for it, and assertNotNull fails if it loads
        // as null.
        val tree = assertNotNull(loaded(changes.changesTreeModel))
        // each file with the mark of its change kind
        assertEquals(
            listOf("NOTES.md" to ChangeTreeItemIcon.Deleted, "README.md" to ChangeTreeItemIcon.Modified, "src/Main.kt" to ChangeTreeItemIcon.Added),
            tree.treeModel.entries.map { it.value.visiblePath.removePrefix("/") to it.value.changeTypeIcon }.sortedBy { it.first }
        )

        // no commit chosen: nothing selected
        changes.deselectAllCommits()
        // After deselectAllCommits the selected set is empty rather than falling back to all
        // commits.
        assertEquals(emptySet(), changes.selectedCommits.value)
    }
}
