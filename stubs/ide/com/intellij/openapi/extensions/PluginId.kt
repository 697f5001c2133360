// Stand-in for the IDE platform's PluginId
package com.intellij.openapi.extensions

data class PluginId(val idString: String) {
  companion object {
    @JvmStatic fun getId(idString: String): PluginId = PluginId(idString)
  }
}
