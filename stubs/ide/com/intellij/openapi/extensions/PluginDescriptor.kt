// Stand-in for the IDE platform's PluginDescriptor (the plug-in that registered something)
package com.intellij.openapi.extensions

interface PluginDescriptor {
  val pluginId: PluginId
  val name: String
  val version: String?
  val pluginClassLoader: ClassLoader? get() = javaClass.classLoader

  companion object {
    /** The host example registers everything, as one plug-in descriptor would. */
    val HOST: PluginDescriptor = object : PluginDescriptor {
      override val pluginId = PluginId.getId("host")
      override val name = "host"
      override val version: String? = null
    }
  }
}
