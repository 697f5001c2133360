/*
 * Toolbar label that is visible only while a remote telephony session exists. Its text comes from
 * the common bundle under a message key that the companion object decodes once.
 */
package com.intellij.cwm.plugin.common.telephony

import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.ex.ToolbarLabelAction

class CallLabelAction: ToolbarLabelAction() {
  companion object {
    // Message key, stored XOR-encoded
    private val messageKey: String = decode("")

    private fun decode(encoded: String): String {
      val chars = encoded.toCharArray()
      val keys = intArrayOf(33, 58, 97, 90, 9, 109, 3)
      for (i in chars.indices) {
        // Each character is XORed with 80 xor keys[i % 7], so the seven keys repeat along the
        // string, and applying the same step again restores the input.
        chars[i] = (chars[i].code xor (80 xor keys[i % 7])).toChar()
      }
      // intern returns the pooled instance of the decoded key.
      return String(chars).intern()
    }
  }

  override fun getActionUpdateThread(): ActionUpdateThread {
    return ActionUpdateThread.BGT
  }

  override fun update(e: AnActionEvent) {
    val isRemote = TelephonySession.ids != null
    val project = e.project
    val manager = if (isRemote && project != null) project.getServiceIfCreated(TelephonyManager::class.java) else null
    val session = if (isRemote && manager != null) manager.session else null

    e.presentation.setEnabledAndVisible(session != null)
    // The text is set on every update, whether or not the label is visible.
    e.presentation.text = CodeWithMeCommonBundle.message(messageKey)
  }
}
