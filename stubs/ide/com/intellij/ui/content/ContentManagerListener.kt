// Stand-in for the IDE platform's ContentManagerListener
package com.intellij.ui.content

import java.util.EventListener

interface ContentManagerListener : EventListener {
  fun contentAdded(event: ContentManagerEvent) {}
  fun contentRemoved(event: ContentManagerEvent) {}
  fun contentRemoveQuery(event: ContentManagerEvent) {}
  fun selectionChanged(event: ContentManagerEvent) {}
}
