// Stand-in for the IDE platform's Project (an open project); Java, like the platform's, so Kotlin reads name/basePath/baseDir as properties
package com.intellij.openapi.project;

import com.intellij.openapi.components.ComponentManager;
import com.intellij.openapi.vfs.VirtualFile;

public interface Project extends ComponentManager {
  String getName();
  String getBasePath();
  /** @deprecated use getBasePath */
  @Deprecated VirtualFile getBaseDir();
  /**
   * Just the name; the platform appends a hash of the location.
   */
  default String getLocationHash() { return getName(); }
  boolean isOpen();
  default boolean isDefault() { return false; }
  default boolean isInitialized() { return isOpen(); }
}
