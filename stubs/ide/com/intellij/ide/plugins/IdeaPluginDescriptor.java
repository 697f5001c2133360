// Stand-in for the IDE platform's IdeaPluginDescriptor: a plug-in the IDE knows, enabled or not.
package com.intellij.ide.plugins;

import com.intellij.openapi.extensions.PluginId;

public interface IdeaPluginDescriptor {
  PluginId getPluginId();

  String getVersion();

  boolean isEnabled();

  default boolean isImplementationDetail() {
    return false;
  }
}
