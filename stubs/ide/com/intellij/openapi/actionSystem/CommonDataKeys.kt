// Stand-in for the IDE platform's CommonDataKeys
package com.intellij.openapi.actionSystem

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

object CommonDataKeys {
  @JvmField val PROJECT: DataKey<Project> = DataKey.create("project")
  @JvmField val VIRTUAL_FILE: DataKey<VirtualFile> = DataKey.create("virtualFile")
  @JvmField val VIRTUAL_FILE_ARRAY: DataKey<Array<VirtualFile>> = DataKey.create("virtualFileArray")
  /**
   * Typed as Any here, unlike the platform's Editor and PSI types.
   */
  @JvmField val EDITOR: DataKey<Any> = DataKey.create("editor")
  @JvmField val PSI_FILE: DataKey<Any> = DataKey.create("psi.File")
  @JvmField val PSI_ELEMENT: DataKey<Any> = DataKey.create("psi.Element")
  @JvmField val NAVIGATABLE: DataKey<Any> = DataKey.create("Navigatable")
}
