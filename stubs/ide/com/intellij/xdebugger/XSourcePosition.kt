// Stand-in for the IDE platform's XSourcePosition: a line of a file.
package com.intellij.xdebugger

import com.intellij.openapi.vfs.VirtualFile

interface XSourcePosition {
  val file: VirtualFile
  val line: Int
}
