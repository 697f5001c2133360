// Stand-in for the IDE platform's PersistentFS: the file system that numbers files; here the ManagingFS stand-in.
package com.intellij.openapi.vfs.newvfs.persistent

import com.intellij.openapi.vfs.newvfs.ManagingFS

object PersistentFS {
  @JvmStatic
  fun getInstance(): ManagingFS = ManagingFS.getInstance()
}
