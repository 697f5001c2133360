// Stand-in for the IDE platform's getCellSelectionModel: the cell selection of a notebook editor, none for other editors.
package com.intellij.notebooks.visualization

import com.intellij.openapi.editor.Editor
import java.util.WeakHashMap

private val selectionModels = WeakHashMap<Editor, NotebookCellSelectionModel>()

fun getCellSelectionModel(editor: Editor): NotebookCellSelectionModel? = synchronized(selectionModels) {
  if (editor.virtualFile?.extension != "ipynb") return null
  selectionModels.getOrPut(editor) { NotebookCellSelectionModel(editor) }
}
