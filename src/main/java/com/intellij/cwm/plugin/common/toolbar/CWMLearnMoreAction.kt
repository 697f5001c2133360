/*
 * Toolbar action that opens the browser at the address the common bundle holds under a key built
 * when the class loads. Being DumbAware, it stays usable during indexing.
 */
package com.intellij.cwm.plugin.common.toolbar

import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.ide.BrowserUtil
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAware

class CWMLearnMoreAction : CWMAction(), DumbAware {
  public override fun getActionUpdateThread(): ActionUpdateThread {
    // Presentation updates run on a background thread.
    return ActionUpdateThread.BGT
  }

  override fun actionPerformed(e: AnActionEvent) {
    if (guardFlags == null) return
    // Returns without browsing when no project is open, although the project is not otherwise
    // used.
    val project = e.project ?: return
    BrowserUtil.browse(CodeWithMeCommonBundle.message(bundleKey))
  }

  private companion object {
    // Bundle key, stored XOR-encoded and decoded once on class load
    val bundleKey: String = "".toCharArray().let { chars ->
      for (index in chars.indices) {
        val mask = when (index % 7) {
          0 -> 56
          1 -> 71
          2 -> 26
          3 -> 117
          4 -> 101
          5 -> 65
          else -> 72
        }
        // Each char is XORed with 66 xor the mask picked by its index modulo 7.
        chars[index] = (chars[index].code xor (66 xor mask)).toChar()
      }
      String(chars).intern()
    }
  }
}
