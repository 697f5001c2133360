// Stand-in for the IDE platform's ExtensionPointListener
package com.intellij.openapi.extensions

interface ExtensionPointListener<T> {
  fun extensionAdded(extension: T, pluginDescriptor: PluginDescriptor) {}
  fun extensionRemoved(extension: T, pluginDescriptor: PluginDescriptor) {}
}
