// Stand-in for the IDE platform's PlatformCoreDataKeys
package com.intellij.openapi.actionSystem

import java.awt.Component

object PlatformCoreDataKeys {
  @JvmField val CONTEXT_COMPONENT: DataKey<Component> = DataKey.create("contextComponent")
  @JvmField val SELECTED_ITEM: DataKey<Any> = DataKey.create("selectedItem")
  @JvmField val SELECTED_ITEMS: DataKey<Array<Any>> = DataKey.create("selectedItems")
}
