/*
 * Tests createDiffNavigatable, extractRequestChain and getDiffEditorTabName. A remote editor
 * navigates by its chain model's index and viewer state. A local editor navigates by its
 * processor's current change and the caret offset. With setTestMode(true), navigatables become
 * null and preview files yield no chain, while simple diff files still do. Tab names that are too
 * long are cut at the first word or shortened with an ellipsis.
 */
package com.intellij.platform.vcs.backend.split.diff

import com.intellij.diff.chains.DiffRequestChain
import com.intellij.diff.chains.SimpleDiffRequestChain
import com.intellij.diff.editor.ChainDiffVirtualFile
import com.intellij.diff.editor.DiffEditorViewerFileEditor
import com.intellij.diff.editor.SimpleDiffVirtualFile
import com.intellij.diff.requests.DiffRequest
import com.intellij.diff.tools.util.side.OnesideTextDiffViewer
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.vcs.changes.ChainBackedDiffPreviewProvider
import com.intellij.openapi.vcs.changes.ChangeViewDiffRequestProcessor
import com.intellij.openapi.vcs.changes.PreviewDiffVirtualFile
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.diffViewer.DiffRequestChainModel
import com.jetbrains.rd.ide.model.diffViewer.OneSideState
import com.jetbrains.rd.ide.model.diffViewer.TwoSideDiffViewerModel
import com.jetbrains.rd.ide.model.diffViewer.TwoSideState
import java.nio.file.Path
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertIs
import kotlin.test.assertNull
import kotlin.test.assertSame

class BackendServerDiffManagerTest {
  /**
   * The application is created before the fields below, which run after this init block.
   */
  init {
    ApplicationImpl(isUnitTestMode = true)
  }

  private val project = ProjectImpl("demo", null)
  private val request = DiffRequest("A.kt (changes)")
  private val diffFile = SimpleDiffVirtualFile(request)

  @AfterTest
  fun productionMode() = setTestMode(false)

  @Test
  fun `a remote diff tab navigates back to its chain index and viewer state`() {
    val chain = DiffRequestChainModel()
    chain.index.set(2)
    chain.viewer.set(TwoSideDiffViewerModel().apply { state.set(TwoSideState(1, 40)) })
    // The chain sits at index 2 with a two-side state (1, 40), and the navigatable copies both.
    val editor = DiffRequestRemoteEditor(diffFile, DiffRequestRemoteHandler(chain))

    val navigatable = assertIs<BackendDiffFileEditorNavigatable>(createDiffNavigatable(project, diffFile, editor))
    assertEquals(2, navigatable.index)
    assertEquals(TwoSideState(1, 40), navigatable.navigationState)

    // A null handler gives null, and so does a chain model that has no index or viewer set.
    assertNull(createDiffNavigatable(project, diffFile, DiffRequestRemoteEditor(diffFile, null)))
    assertNull(createDiffNavigatable(project, diffFile, DiffRequestRemoteEditor(diffFile, DiffRequestRemoteHandler(DiffRequestChainModel()))))
    setTestMode(true)
    // The same editor that navigated above gives null in test mode.
    assertNull(createDiffNavigatable(project, diffFile, editor))
  }

  @Test
  fun `a local diff tab navigates to its current change and caret`() {
    val changes = listOf("a", "b", "c")
    // The processor lists three changes with "b" as current, so the navigatable's index is 1, the
    // position of "b".
    val processor = object : ChangeViewDiffRequestProcessor() {
      override fun iterateAllChanges() = changes
      override val currentChange get() = "b"
    }
    // The caret is at offset 3, which becomes OneSideState(3).
    val textEditor = EditorImpl(DocumentImpl("text"), project, null).apply { caretModel.moveToOffset(3) }
    processor.activeViewer = OnesideTextDiffViewer(textEditor)

    val navigatable = assertIs<BackendDiffFileEditorNavigatable>(createDiffNavigatable(project, diffFile, DiffEditorViewerFileEditor(diffFile, processor)))
    assertEquals(1, navigatable.index)
    assertEquals(OneSideState(3), navigatable.navigationState)

    setTestMode(true)
    assertNull(createDiffNavigatable(project, diffFile, DiffEditorViewerFileEditor(diffFile, processor)))
  }

  @Test
  fun `request chains come from simple, chain and preview diff files, not from other files`() {
    val chain = SimpleDiffRequestChain(request)
    val provider = object : ChainBackedDiffPreviewProvider {
      override fun createDiffRequestChain(): DiffRequestChain = chain
    }
    // The simple diff file yields a chain whose single request processes to the very request
    // object it was built from.
    assertSame(request, extractRequestChain(diffFile)!!.requests.single().process())
    assertSame(chain, extractRequestChain(ChainDiffVirtualFile(chain, "chain")))
    assertSame(chain, extractRequestChain(PreviewDiffVirtualFile(provider)))
    // A plain virtual file is not a diff file and yields no chain.
    assertNull(extractRequestChain(VirtualFile(Path.of("A.kt"))))

    setTestMode(true)
    // In test mode the preview file gives null, while the simple diff file is still unwrapped.
    assertNull(extractRequestChain(PreviewDiffVirtualFile(provider)))
    assertSame(request, extractRequestChain(diffFile)!!.requests.single().process())
  }

  @Test
  fun `long tab names are cut at their first word or shortened`() {
    // Short names are kept whole.
    assertEquals("Changes in A.kt", getDiffEditorTabName("Changes in A.kt"))
    // A long name with spaces is cut to its first word.
    assertEquals("Refactoring", getDiffEditorTabName("Refactoring of the repository layer in module core"))
    // A long name without spaces keeps 29 characters and gains an ellipsis.
    assertEquals("Refactoringoftherepositorylay…", getDiffEditorTabName("Refactoringoftherepositorylayerinmodulecore"))
  }
}
