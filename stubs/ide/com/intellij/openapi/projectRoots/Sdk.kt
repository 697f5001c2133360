// Stand-in for the IDE platform's Sdk: a configured interpreter or JDK.
package com.intellij.openapi.projectRoots

import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile

interface Sdk {
  val name: String
  val homePath: String?
  val versionString: String?
  val sdkType: SdkTypeId get() = UnknownSdkType
  val homeDirectory: VirtualFile? get() = homePath?.let { LocalFileSystem.getInstance().findFileByPath(it) }
}
