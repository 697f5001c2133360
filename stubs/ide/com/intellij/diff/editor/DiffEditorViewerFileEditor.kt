// Stand-in for the IDE platform's DiffEditorViewerFileEditor: the editor of a diff tab.
package com.intellij.diff.editor

import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.vfs.VirtualFile

open class DiffEditorViewerFileEditor(override val file: VirtualFile, val editorViewer: DiffEditorViewer) : FileEditor
