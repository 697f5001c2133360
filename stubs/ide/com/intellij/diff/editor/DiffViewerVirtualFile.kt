// Stand-in for the IDE platform's DiffViewerVirtualFile: a light file that opens a diff viewer in an editor tab.
package com.intellij.diff.editor

import com.intellij.openapi.vfs.VirtualFile
import java.nio.file.Path

abstract class DiffViewerVirtualFile(name: String) : VirtualFile(Path.of(name))
