// Stand-in for the IDE platform's FileEditorNavigatable: a place in a file an editor can go to.
package com.intellij.openapi.fileEditor

import com.intellij.openapi.vfs.VirtualFile

interface FileEditorNavigatable {
  val file: VirtualFile
  fun navigate(requestFocus: Boolean)
}
