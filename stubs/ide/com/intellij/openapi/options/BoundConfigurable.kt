// Stand-in for the IDE platform's BoundConfigurable: a settings page made by the UI DSL, applying and resetting
// through its bindings; [disposable] lives while the page's component does.
package com.intellij.openapi.options

import com.intellij.openapi.Disposable
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.util.Disposer
import javax.swing.JComponent

abstract class BoundConfigurable(private val displayName: String, private val helpTopic: String? = null) : Configurable {
  private var panel: DialogPanel? = null

  var disposable: Disposable? = null
    private set

  abstract fun createPanel(): DialogPanel

  override fun getDisplayName(): String = displayName
  override fun getHelpTopic(): String? = helpTopic
  override fun createComponent(): JComponent {
    panel?.let { return it }
    disposable = Disposer.newDisposable("$displayName settings")
    return createPanel().also { panel = it; it.reset() }
  }
  override fun isModified(): Boolean = panel?.isModified() ?: false
  override fun apply() { panel?.apply() }
  override fun reset() { panel?.reset() }
  override fun disposeUIResources() {
    panel = null
    disposable?.let { Disposer.dispose(it) }
    disposable = null
  }
}
