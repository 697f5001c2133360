/*
 * Shows a protocol control as a console. The Swing view is made from the control under a nested
 * lifetime, while printed text only collects in a local buffer that clear empties and
 * getContentSize measures.
 */
package com.intellij.platform.execution.frontend.split.console

import com.intellij.execution.ui.ConsoleView
import com.intellij.execution.ui.ConsoleViewContentType
import com.jetbrains.rd.ui.bindable.BeControl
import com.jetbrains.rd.ui.bindable.getView
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import javax.swing.JComponent

/**
 * A console whose view is a backend control; text printed on the client is kept with it.
 */
internal class BeControlConsoleView(lifetime: Lifetime, val beModel: BeControl) : ConsoleView {
  /**
   * A nested lifetime lets dispose end this view alone, while terminating the outer lifetime ends
   * it too.
   */
  private val viewLifetime: LifetimeDefinition = lifetime.createNested()
  private val printed = StringBuilder()
  private val view: JComponent = beModel.getView(viewLifetime)
  override fun getComponent(): JComponent = view

  override fun print(text: String, contentType: ConsoleViewContentType) { printed.append(text) }
  override fun clear() = printed.setLength(0)
  override fun getContentSize(): Int = printed.length
  override fun dispose() = viewLifetime.terminate()
}
