// Stand-in for the IDE platform's ContentsUtil
package com.intellij.util

import com.intellij.ui.content.Content
import com.intellij.ui.content.ContentManager

object ContentsUtil {
  @JvmStatic fun addContent(manager: ContentManager, content: Content, select: Boolean) {
    manager.addContent(content)
    if (select) manager.setSelectedContent(content)
  }
  @JvmStatic fun addOrReplaceContent(manager: ContentManager, content: Content, select: Boolean) {
    manager.findContent(content.displayName ?: "")?.let { manager.removeContent(it, true) }
    addContent(manager, content, select)
  }
}
