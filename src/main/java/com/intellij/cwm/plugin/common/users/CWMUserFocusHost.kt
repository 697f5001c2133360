/*
 * Project service that records where the followed lead works: which editors show the lead's place,
 * and the lead's tool window id, both set and read through these members.
 */
package com.intellij.cwm.plugin.common.users

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import java.util.Collections
import java.util.WeakHashMap

/**
 * Where the lead the local user follows is working: the editors showing the lead's place, and the lead's active tool window.
 */
@Service(Service.Level.PROJECT)
class CWMUserFocusHost(val project: Project) {
  /**
   * Weak keys let closed editors drop out without a call to setLeadEditor with false.
   */
  private val leadEditors = Collections.newSetFromMap(WeakHashMap<Editor, Boolean>())
  /**
   * Null until something sets it.
   */
  @Volatile var leadActiveToolWindowId: String? = null

  fun setLeadEditor(editor: Editor, isLead: Boolean) { if (isLead) leadEditors += editor else leadEditors -= editor }
  fun isLeadEditor(editor: Editor): Boolean = editor in leadEditors

  companion object {
    fun getInstance(project: Project): CWMUserFocusHost = project.service()
  }
}
