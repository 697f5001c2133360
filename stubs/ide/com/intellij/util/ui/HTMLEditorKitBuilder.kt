// Stand-in for the IDE platform's HTMLEditorKitBuilder
package com.intellij.util.ui

import javax.swing.text.html.HTMLEditorKit

class HTMLEditorKitBuilder {
  /**
   * Both options are ignored here, unlike the platform's builder, which applies them.
   */
  fun withWordWrapViewFactory(): HTMLEditorKitBuilder = this
  fun withGapsBetweenParagraphs(): HTMLEditorKitBuilder = this
  fun build(): HTMLEditorKit = HTMLEditorKit()

  companion object {
    @JvmStatic fun simple(): HTMLEditorKit = HTMLEditorKit()
  }
}
