// Stand-in for the IDE platform's PluginManager: which plug-ins are shown to users.
package com.intellij.ide.plugins

import java.util.stream.Stream

object PluginManager {
  /** Leaves out plug-ins that are an implementation detail, unless [showImplementationDetails]. */
  @JvmStatic
  fun filterVisiblePlugins(plugins: List<IdeaPluginDescriptor>, showImplementationDetails: Boolean): Stream<IdeaPluginDescriptor> =
    plugins.stream().filter { showImplementationDetails || !it.isImplementationDetail }
}
