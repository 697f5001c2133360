/*
 * An IDE action that opens the call window and then the developer tools of the project's telephony
 * session. Both entry points check TelephonySession.stateKeys() first and use a session only when
 * it is non-null. update shows the action only when a session exists, without creating the manager
 * service, while actionPerformed may create it.
 */
package com.intellij.cwm.plugin.common.telephony

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehaviorSpecification
import com.intellij.openapi.components.service
import com.intellij.openapi.project.DumbAware

class OpenDevToolsAction : AnAction(), DumbAware, ActionRemoteBehaviorSpecification.Frontend {

   override fun actionPerformed(e: AnActionEvent) {
      val keys = TelephonySession.stateKeys()
      val session: TelephonySession? = if (keys == null) {
         null
      } else {
         // service() can create TelephonyManager here, unlike the lookup in update.
         e.project?.service<TelephonyManager>()?.session
      }
      // The call window opens whenever keys exist and there is a project, even if the session is
      // null.
      if (keys != null) {
         val project = e.project
         if (project != null) {
            OpenCallWindowAction.Companion.openCallWindow(project)
         }
      }

      session?.openDevTools()
   }

   override fun update(e: AnActionEvent) {
      val keys = TelephonySession.stateKeys()
      val session: TelephonySession? = if (keys == null) {
         null
      } else {
         // getServiceIfCreated returns null for an uncreated service, so the action stays hidden
         // until TelephonyManager exists.
         e.project?.getServiceIfCreated(TelephonyManager::class.java)?.session
      }
      e.presentation.isEnabledAndVisible = session != null
      e.presentation.text = menuText
   }

   override fun getActionUpdateThread(): ActionUpdateThread {
      // BGT runs update off the UI thread.
      return ActionUpdateThread.BGT
   }

   private companion object {
      private val menuText: String

      // Decodes the action text once when the class is loaded.
      init {
         val ch = "".toCharArray()
         for (index in ch.indices) {
            val key = when (index % 7) {
               0 -> 92
               1 -> 54
               2 -> 114
               3 -> 43
               4 -> 94
               5 -> 79
               else -> 1
            }
            // Each char is XORed with 41 combined with a key that repeats every seven indices.
            ch[index] = (ch[index].code xor (41 xor key)).toChar()
         }
         menuText = String(ch).intern()
      }
   }
}
