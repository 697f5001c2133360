/*
 * Binds a two-side text diff viewer to its shared model.
 */
package com.intellij.platform.vcs.frontend.split.diff

import com.intellij.diff.tools.util.side.TwosideTextDiffViewer
import com.intellij.diff.util.Side
import com.intellij.openapi.editor.Editor
import com.jetbrains.rd.ide.model.diffViewer.TwoSideDiffViewerModel
import com.jetbrains.rd.ide.model.diffViewer.TwoSideState

/**
 * The frontend's two-side diff viewer bound to the backend's [vcsModel]; its caret state is saved to the model.
 */
internal class FrontendTwoSideDiffViewer(
  editors: Map<Side, Editor>,
  val vcsModel: TwoSideDiffViewerModel,
) : TwosideTextDiffViewer(editors) {
  fun saveState() {
    // Stores the current side's index and that editor's caret offset, so the other end can restore
    // the position.
    vcsModel.state.set(TwoSideState(currentSide.index, currentEditor.caretModel.offset))
  }
}
