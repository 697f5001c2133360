// Stand-in for the IDE platform's UnnamedConfigurable (a settings editor); Java, like the platform's, so Kotlin reads isModified as a property
package com.intellij.openapi.options;

import javax.swing.JComponent;

public interface UnnamedConfigurable {
  JComponent createComponent();
  boolean isModified();
  void apply() throws ConfigurationException;
  default void reset() {}
  default void disposeUIResources() {}
  default JComponent getPreferredFocusedComponent() { return null; }
}
