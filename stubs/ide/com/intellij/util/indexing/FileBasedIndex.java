// Stand-in for the IDE platform's FileBasedIndex: the application's index service (registered by the host).
package com.intellij.util.indexing;

import com.intellij.openapi.application.ApplicationManager;

public abstract class FileBasedIndex {
  public static FileBasedIndex getInstance() {
    return ApplicationManager.getApplication().getService(FileBasedIndex.class);
  }
}
