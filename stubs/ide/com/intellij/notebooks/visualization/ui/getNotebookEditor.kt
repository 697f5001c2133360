// Stand-in for the IDE platform's getNotebookEditor: the notebook view of a notebook file's editor.
package com.intellij.notebooks.visualization.ui

import com.intellij.openapi.editor.Editor
import java.util.WeakHashMap

private val notebookEditors = WeakHashMap<Editor, NotebookEditor>()

fun getNotebookEditor(editor: Editor): NotebookEditor? = synchronized(notebookEditors) {
  if (editor.virtualFile?.extension != "ipynb") return null
  notebookEditors.getOrPut(editor) { NotebookEditor(editor) }
}
