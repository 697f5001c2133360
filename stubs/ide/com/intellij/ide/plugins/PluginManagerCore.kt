// Stand-in for the IDE platform's PluginManagerCore: the plug-ins the host has (it adds them, as plug-in loading would).
package com.intellij.ide.plugins

import java.util.concurrent.CopyOnWriteArrayList

object PluginManagerCore {
  private val plugins = CopyOnWriteArrayList<IdeaPluginDescriptor>()

  @JvmStatic
  fun addPlugin(descriptor: IdeaPluginDescriptor) {
    plugins += descriptor
  }

  @JvmStatic
  fun getPlugins(): List<IdeaPluginDescriptor> = plugins.toList()

  /** Whether the IDE runs from its sources (a development build): the system property the host sets then. */
  @JvmStatic
  fun isRunningFromSources(): Boolean = System.getProperty("idea.is.running.from.sources").toBoolean()

  @JvmStatic
  fun getLoadedPlugins(): List<IdeaPluginDescriptor> = plugins.filter { it.isEnabled }
}
