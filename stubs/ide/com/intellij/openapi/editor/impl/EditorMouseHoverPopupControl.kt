// Stand-in for the IDE platform's EditorMouseHoverPopupControl: switches hover popups of a project's editors.
package com.intellij.openapi.editor.impl

import com.intellij.openapi.project.Project
import java.util.Collections
import java.util.WeakHashMap

object EditorMouseHoverPopupControl {
  private val disabled = Collections.newSetFromMap(WeakHashMap<Project, Boolean>())

  @JvmStatic fun disablePopups(project: Project) { disabled += project }
  @JvmStatic fun enablePopups(project: Project) { disabled -= project }
  @JvmStatic fun arePopupsDisabled(project: Project): Boolean = project in disabled
}
