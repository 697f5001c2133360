// Stand-in for the IDE platform's PlatformDataKeys
package com.intellij.openapi.actionSystem

import com.intellij.ide.CopyProvider
import java.awt.Component
import java.awt.Point

object PlatformDataKeys {
  @JvmField val CONTEXT_COMPONENT: DataKey<Component> = PlatformCoreDataKeys.CONTEXT_COMPONENT
  @JvmField val COPY_PROVIDER: DataKey<CopyProvider> = DataKey.create("copyProvider")
  @JvmField val CONTEXT_MENU_POINT: DataKey<Point> = DataKey.create("contextMenuPoint")
  @JvmField val TOOL_WINDOW: DataKey<com.intellij.openapi.wm.ToolWindow> = DataKey.create("TOOL_WINDOW")
  @JvmField val SELECTED_ITEM: DataKey<Any> = PlatformCoreDataKeys.SELECTED_ITEM
}
