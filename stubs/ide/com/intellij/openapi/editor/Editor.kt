// Stand-in for the IDE platform's Editor: a text editor over a document, with its caret.
package com.intellij.openapi.editor

import com.intellij.openapi.editor.impl.EditorId
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile

interface Editor {
  val project: Project?
  val document: Document
  val caretModel: CaretModel
  val isDisposed: Boolean
  val id: EditorId
  val psiFile: PsiFile?
}
