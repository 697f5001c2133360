/*
 * Checks how the frontend two-side viewer talks to its `TwoSideDiffViewerModel`. A folding
 * description is produced by calling the handler stored in `model.getFoldingDescription`, and a
 * caret move through `SaveStateCaretListener` writes the side and offset into `model.state`. Both
 * editors and the viewer share the one model built in the fields.
 */
package com.intellij.platform.vcs.frontend.split.diff

import com.intellij.diff.tools.util.FoldingModelSupport.FoldedRangeDescription
import com.intellij.diff.util.Side
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.project.impl.ProjectImpl
import com.jetbrains.rd.ide.model.DiffFoldingDescriptionRequest
import com.jetbrains.rd.ide.model.DiffFoldingDescriptionResponse
import com.jetbrains.rd.ide.model.diffViewer.TwoSideDiffViewerModel
import com.jetbrains.rd.ide.model.diffViewer.TwoSideState
import kotlinx.coroutines.runBlocking
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull

class FrontendTwoSideDiffViewerTest {
  init {
    ApplicationImpl(isUnitTestMode = true)
  }

  private val project = ProjectImpl("demo", null)
  private val left = EditorImpl(DocumentImpl("a\nb\nc"), project, null)
  private val right = EditorImpl(DocumentImpl("a\nB\nc"), project, null)
  private val model = TwoSideDiffViewerModel()
  /**
   * The viewer maps each side to its editor and reads and writes the shared model.
   */
  private val viewer = FrontendTwoSideDiffViewer(mapOf(Side.LEFT to left, Side.RIGHT to right), model)

  @Test
  fun `folding descriptions are asked from the backend model`() = runBlocking<Unit> {
    // The handler answers only for a non-empty range, and returns the request's start line as the
    // line of the description.
    model.getFoldingDescription.set { request -> if (request.startLine < request.endLine) DiffFoldingDescriptionResponse("fun main", request.startLine) else null }
    assertEquals(FoldedRangeDescription("fun main", 4), FoldingDescriptionLoader(viewer, DiffFoldingDescriptionRequest(4, 9)).load())
    assertNull(FoldingDescriptionLoader(viewer, DiffFoldingDescriptionRequest(9, 9)).load())
  }

  @Test
  fun `moving the caret saves the current side and offset to the model`() {
    // The listener must be added before the caret moves; moving the right caret to 3 stores
    // `TwoSideState(Side.RIGHT.index, 3)`.
    right.caretModel.addCaretListener(SaveStateCaretListener(viewer))
    right.caretModel.moveToOffset(3)
    assertEquals(TwoSideState(Side.RIGHT.index, 3), model.state.valueOrNull)
  }
}
