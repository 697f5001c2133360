// Stand-in for the IDE platform's keyboard shortcut binding of actions (Swing input maps)
package com.intellij.openapi.actionSystem

import com.intellij.ide.DataManager
import java.awt.event.ActionEvent
import javax.swing.AbstractAction
import javax.swing.JComponent

internal object ShortcutRegistrar {
  fun register(action: AnAction, shortcutSet: ShortcutSet, component: JComponent) {
    val id = "action-" + System.identityHashCode(action)
    for (shortcut in shortcutSet.getShortcuts()) {
      // Binds the first keystroke only; the platform waits for the second of a two-keystroke
      // shortcut.
      val stroke = (shortcut as? KeyboardShortcut)?.firstKeyStroke ?: continue
      component.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(stroke, id)
    }
    component.actionMap.put(id, object : AbstractAction() {
      override fun actionPerformed(e: ActionEvent) {
        ActionUtil.performAction(action, DataManager.getInstance().getDataContext(component), ActionPlaces.KEYBOARD_SHORTCUT, null)
      }
    })
  }

  fun unregister(action: AnAction, component: JComponent) {
    component.actionMap.remove("action-" + System.identityHashCode(action))
  }
}
