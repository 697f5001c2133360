// Stand-in for the IDE platform's VirtualFileVisitor: visits a file tree; visitFile returning false skips a directory's children.
package com.intellij.openapi.vfs

abstract class VirtualFileVisitor<T> {
  open fun visitFile(file: VirtualFile): Boolean = true
}
