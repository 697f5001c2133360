package com.intellij.jupyter.core.jupyter.helper

import com.intellij.jupyter.core.core.impl.file.BackedNotebookVirtualFile
import com.intellij.openapi.editor.Editor

/**
 * The notebook file of a notebook editor; fails for an editor of no file.
 */
fun Editor.getNotebookFile(): BackedNotebookVirtualFile =
  BackedNotebookVirtualFile.takeBackend(virtualFile ?: error("Editor has no file"))
