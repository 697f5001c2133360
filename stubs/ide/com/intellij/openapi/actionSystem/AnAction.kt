// Stand-in for the IDE platform's AnAction (a user action)
package com.intellij.openapi.actionSystem

import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.util.NlsActions
import java.util.function.Supplier
import javax.swing.Icon
import javax.swing.JComponent

abstract class AnAction : ActionUpdateThreadAware {
  val templatePresentation: Presentation = Presentation()
  var shortcutSet: ShortcutSet = CustomShortcutSet.EMPTY
  private var copyFromId: String? = null

  constructor()
  constructor(icon: Icon?) : this(null as String?, null, icon)
  constructor(text: @NlsActions.ActionText String?) : this(text, null, null)
  constructor(text: String?, description: String?, icon: Icon?) {
    templatePresentation.text = text
    templatePresentation.description = description
    templatePresentation.icon = icon
  }
  /**
   * These supplier constructors read the text once here; the platform keeps the supplier and reads
   * it again when the text is shown.
   */
  constructor(text: Supplier<String>) : this(text.get(), null, null)
  constructor(text: Supplier<String>, icon: Icon?) : this(text.get(), null, icon)
  constructor(text: Supplier<String>, description: Supplier<String>, icon: Icon?) : this(text.get(), description.get(), icon)

  val templateText: String? get() = templatePresentation.text

  open fun update(e: AnActionEvent) {}
  abstract fun actionPerformed(e: AnActionEvent)
  open fun beforeActionPerformedUpdate(e: AnActionEvent) = update(e)
  open fun isDumbAware(): Boolean = this is DumbAware

  fun registerCustomShortcutSet(shortcutSet: ShortcutSet, component: JComponent?) {
    this.shortcutSet = shortcutSet
    if (component != null) ShortcutRegistrar.register(this, shortcutSet, component)
  }

  /** Binds the action's own shortcuts to [component]; the binding ends with [parentDisposable]. */
  fun registerCustomShortcutSet(component: JComponent, parentDisposable: com.intellij.openapi.Disposable?) {
    registerCustomShortcutSet(shortcutSet, component)
    if (parentDisposable != null) com.intellij.openapi.util.Disposer.register(parentDisposable) { unregisterCustomShortcutSet(component) }
  }

  fun registerCustomShortcutSet(keyCode: Int, modifiers: Int, component: JComponent?) =
    registerCustomShortcutSet(CustomShortcutSet(javax.swing.KeyStroke.getKeyStroke(keyCode, modifiers)), component)

  fun unregisterCustomShortcutSet(component: JComponent?) {
    if (component != null) ShortcutRegistrar.unregister(this, component)
  }

  fun copyShortcutFrom(sourceAction: AnAction) { shortcutSet = sourceAction.shortcutSet }

  fun copyFrom(sourceAction: AnAction) {
    templatePresentation.copyFrom(sourceAction.templatePresentation)
    copyShortcutFrom(sourceAction)
  }

  override fun toString(): String = templatePresentation.text ?: javaClass.name

  companion object {
    @JvmField val EMPTY_ARRAY: Array<AnAction> = emptyArray()
  }
}
