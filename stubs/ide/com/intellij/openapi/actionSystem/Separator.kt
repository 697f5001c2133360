// Stand-in for the IDE platform's Separator
package com.intellij.openapi.actionSystem

class Separator @JvmOverloads constructor(val text: String? = null) : AnAction(text) {
  /**
   * Empty here; the platform's Separator throws UnsupportedOperationException.
   */
  override fun actionPerformed(e: AnActionEvent) {}

  companion object {
    private val INSTANCE = Separator()
    @JvmStatic fun getInstance(): Separator = INSTANCE
    @JvmStatic fun create(): Separator = INSTANCE
    @JvmStatic fun create(text: String?): Separator = Separator(text)
  }
}
