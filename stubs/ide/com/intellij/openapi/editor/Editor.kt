// Stand-in for the IDE platform's Editor: a text editor over a document, with its caret.
package com.intellij.openapi.editor

import com.intellij.openapi.editor.impl.EditorId
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiFile

interface Editor {
  val project: Project?
  val document: Document
  val caretModel: CaretModel
  val scrollingModel: ScrollingModel
  val isDisposed: Boolean
  val id: EditorId
  val virtualFile: VirtualFile?
  val psiFile: PsiFile?
}
