// Stand-in for the IDE platform's Configurable (a named settings page)
package com.intellij.openapi.options;

public interface Configurable extends UnnamedConfigurable {
  String getDisplayName();
  default String getHelpTopic() { return null; }

  /** A page that is an application page or a project page depending on the page's state. */
  interface VariableProjectAppLevel {
    boolean isProjectLevel();
  }

  /** A page whose content depends on extension points; it is rebuilt when they change. */
  interface WithEpDependencies {
    java.util.Collection<com.intellij.openapi.extensions.BaseExtensionPointName<?>> getDependencies();
  }
}
