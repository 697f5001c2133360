// Stand-in for the IDE platform's LafManager
package com.intellij.ide.ui

import javax.swing.UIManager

open class LafManager {
  val currentLookAndFeel: UIManager.LookAndFeelInfo?
    get() = UIManager.getLookAndFeel()?.let { laf -> UIManager.LookAndFeelInfo(laf.name, laf.javaClass.name) }

  companion object {
    private val INSTANCE = LafManager()
    @JvmStatic fun getInstance(): LafManager = INSTANCE
  }
}
