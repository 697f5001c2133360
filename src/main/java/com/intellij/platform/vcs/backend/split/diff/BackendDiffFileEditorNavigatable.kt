/*
 * Describes where a diff tab should be navigated to: the change index and optional viewer state.
 */
package com.intellij.platform.vcs.backend.split.diff

import com.intellij.diff.editor.DiffViewerVirtualFile
import com.intellij.openapi.fileEditor.FileEditorNavigatable
import com.intellij.openapi.project.Project
import com.jetbrains.rd.util.string.IPrintable

/**
 * Goes back to a diff tab: the change at [index] and the caret state of its viewer.
 */
internal class BackendDiffFileEditorNavigatable(
  val project: Project,
  override val file: DiffViewerVirtualFile,
  val index: Int,
  val navigationState: IPrintable?,
) : FileEditorNavigatable {
  /**
   * Starts false and only navigate sets it, so it records whether navigation was requested.
   */
  var navigated: Boolean = false
    private set

  override fun navigate(requestFocus: Boolean) {
    navigated = true
  }
}
