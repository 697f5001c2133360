// Stand-in for the IDE platform's FileEditorManagerImpl: open editors in one editor window with tabs.
package com.intellij.openapi.fileEditor.impl

import com.intellij.openapi.components.Service
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.project.Project
import com.intellij.ui.tabs.impl.JBEditorTabs
import com.intellij.ui.tabs.impl.JBTabsImpl
import java.util.concurrent.CopyOnWriteArrayList

@Service(Service.Level.PROJECT)
class FileEditorManagerImpl(val project: Project) : FileEditorManager() {
  class EditorTabbedContainer(val tabs: JBTabsImpl)
  class EditorWindow(val tabbedPane: EditorTabbedContainer)
  class EditorsSplitters(var currentWindow: EditorWindow?)

  private val editors = CopyOnWriteArrayList<FileEditor>()
  val splitters = EditorsSplitters(EditorWindow(EditorTabbedContainer(JBEditorTabs(project, null))))

  override var selectedEditor: FileEditor? = null
    private set
  override val allEditors: Array<FileEditor> get() = editors.toTypedArray()

  fun openEditor(editor: FileEditor, focus: Boolean) {
    if (editor !in editors) editors += editor
    if (focus) selectedEditor = editor
  }

  fun closeEditor(editor: FileEditor) {
    editors -= editor
    if (selectedEditor === editor) selectedEditor = editors.lastOrNull()
  }
}
