// Stand-in for the IDE platform's ContentManagerEvent
package com.intellij.ui.content

import java.util.EventObject

/**
 * This event has no consume(), unlike the platform's event, so a remove query cannot be vetoed.
 */
class ContentManagerEvent(source: Any, val content: Content, val index: Int, val operation: ContentOperation) : EventObject(source) {
  enum class ContentOperation { add, remove, undefined }
}
