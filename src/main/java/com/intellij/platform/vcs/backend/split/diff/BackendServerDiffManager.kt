/*
 * Connects backend diff editors and diff virtual files to split-mode navigation and tabs. It
 * builds navigatables that record the current change index and caret state, turns diff virtual
 * files into a DiffRequestChain, and shortens diff tab names. Every function branches on the
 * top-level testMode flag through isProductionMode. In test mode only simple diff files give a
 * chain and tab names stay whole, so the flag should be set before these functions are used.
 */
package com.intellij.platform.vcs.backend.split.diff

import com.intellij.diff.chains.DiffRequestChain
import com.intellij.diff.chains.SimpleDiffRequestChain
import com.intellij.diff.editor.ChainDiffVirtualFile
import com.intellij.diff.editor.DiffEditorViewerFileEditor
import com.intellij.diff.editor.DiffViewerVirtualFile
import com.intellij.diff.editor.DiffVirtualFileWithProducers
import com.intellij.diff.editor.SimpleDiffVirtualFile
import com.intellij.diff.tools.util.side.OnesideTextDiffViewer
import com.intellij.diff.tools.util.side.TwosideTextDiffViewer
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.FileEditorNavigatable
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.text.StringUtil
import com.intellij.openapi.vcs.changes.ChainBackedDiffPreviewProvider
import com.intellij.openapi.vcs.changes.ChangeViewDiffRequestProcessor
import com.intellij.openapi.vcs.changes.PreviewDiffVirtualFile
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.diffViewer.OneSideDiffViewerModel
import com.jetbrains.rd.ide.model.diffViewer.OneSideState
import com.jetbrains.rd.ide.model.diffViewer.TwoSideDiffViewerModel
import com.jetbrains.rd.ide.model.diffViewer.TwoSideState
import com.jetbrains.rd.util.string.IPrintable

/**
 * Names shorter than this are kept as they are; a first word ending before this index becomes the
 * name; otherwise the name is cut to this many characters with an ellipsis.
 */
private const val DIFF_EDITOR_TAB_MAX_SHOW_PREFIX_LENGTH = 30

internal fun createDiffNavigatable(
  project: Project,
  file: DiffViewerVirtualFile,
  editor: FileEditor,
): FileEditorNavigatable? {
  val productionMode = isProductionMode()
  val editorTabDiffPreviewIndex: Int
  val navigationState: IPrintable?
  if (productionMode && editor is DiffRequestRemoteEditor) {
    val handler = editor.handler ?: return null
    val chain = handler.chainModel ?: return null
    // A chain with no selected index gives no navigatable.
    editorTabDiffPreviewIndex = chain.index.valueOrNull ?: return null
    val model = chain.viewer.valueOrNull ?: return null
    // Viewer kinds other than one-side and two-side still give a navigatable, but with a null
    // navigation state.
    navigationState = when (model) {
      is OneSideDiffViewerModel -> model.state.valueOrNull
      is TwoSideDiffViewerModel -> model.state.valueOrNull
      else -> null
    }
  }
  // in test mode only remote editors reach this branch, and no navigatable is produced
  else if (if (productionMode) editor is DiffEditorViewerFileEditor else editor is DiffRequestRemoteEditor) {
    val editorViewer = (editor as? DiffEditorViewerFileEditor)?.editorViewer
    val viewer = (if (productionMode) editorViewer as? ChangeViewDiffRequestProcessor
                  else editorViewer as ChangeViewDiffRequestProcessor?) ?: return null
    // Position of the current change among all changes in the processor, used as the preview
    // index.
    editorTabDiffPreviewIndex = viewer.iterateAllChanges().indexOf(viewer.currentChange)
    if (!productionMode) return null
    val diffViewer = viewer.activeViewer ?: return null
    navigationState = when (diffViewer) {
      is OnesideTextDiffViewer -> OneSideState(diffViewer.editor.caretModel.offset)
      is TwosideTextDiffViewer -> TwoSideState(diffViewer.currentSide.index, diffViewer.currentEditor.caretModel.offset)
      else -> null
    }
  }
  else {
    return null
  }

  return BackendDiffFileEditorNavigatable(project, file, editorTabDiffPreviewIndex, navigationState)
}

/**
 * Shared by all functions here and changed only by setTestMode.
 */
private var testMode: Boolean = false

internal fun canExtractRequestChain(file: VirtualFile): Boolean {
  return if (isProductionMode()) {
    file is SimpleDiffVirtualFile || file is ChainDiffVirtualFile || file is PreviewDiffVirtualFile
  }
  else {
    file is SimpleDiffVirtualFile
  }
}

internal fun extractRequestChain(file: VirtualFile): DiffRequestChain? {
  val productionMode = isProductionMode()
  if (productionMode) {
    // The order of checks matters: a file that also implements DiffVirtualFileWithProducers is
    // handled by producers before the PreviewDiffVirtualFile check.
    if (file is SimpleDiffVirtualFile) {
      return SimpleDiffRequestChain(file.request)
    }
    else if (file is ChainDiffVirtualFile) {
      return file.chain
    }
    else if (file is DiffVirtualFileWithProducers) {
      // If no producers can be collected, there is no chain.
      val producers = file.collectDiffProducers(false) ?: return null
      return SimpleDiffRequestChain.fromProducers(producers)
    }
    else if (file !is PreviewDiffVirtualFile) {
      return null
    }
  }
  else {
    return if (file is SimpleDiffVirtualFile) SimpleDiffRequestChain(file.request) else null
  }

  // Only a PreviewDiffVirtualFile in production mode gets here, so this cast holds.
  val previewProvider = (file as PreviewDiffVirtualFile).provider
  val chainPreviewProvider = (if (productionMode) previewProvider as? ChainBackedDiffPreviewProvider
                              else previewProvider as ChainBackedDiffPreviewProvider?) ?: return null
  return chainPreviewProvider.createDiffRequestChain()
}

/**
 * For example, a 40-character name whose first space is at index 10 returns its first 10
 * characters. A name with no space, or with a space at index 0 or from index 30 on, is shortened
 * with an ellipsis. In test mode the whole name is returned if it is longer than one character.
 */
internal fun getDiffEditorTabName(tabName: String): String {
  val productionMode = isProductionMode()
  var spaceIndex = tabName.length
  if (productionMode) {
    if (tabName.length < DIFF_EDITOR_TAB_MAX_SHOW_PREFIX_LENGTH) return tabName
    spaceIndex = tabName.indexOf(' ')
  }

  return if ((productionMode && spaceIndex in 1 until DIFF_EDITOR_TAB_MAX_SHOW_PREFIX_LENGTH) || (!productionMode && spaceIndex > 1)) {
    tabName.substring(0, spaceIndex)
  }
  else {
    // A suffix length of 0 keeps only the start of the name before the ellipsis.
    StringUtil.shortenTextWithEllipsis(tabName, DIFF_EDITOR_TAB_MAX_SHOW_PREFIX_LENGTH, 0)
  }
}

internal fun setTestMode(enabled: Boolean) {
  testMode = enabled
}

internal fun getTestMode(): Boolean {
  return testMode
}

internal fun isProductionMode(): Boolean {
  return !getTestMode()
}
