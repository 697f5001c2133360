// Stand-in for the IDE platform's FileBasedIndex: the application's index service (registered by the host).
package com.intellij.util.indexing;

import com.intellij.openapi.application.ApplicationManager;

public abstract class FileBasedIndex {
  public static int getFileId(com.intellij.openapi.vfs.VirtualFile file) {
    return com.intellij.openapi.vfs.newvfs.ManagingFS.getInstance().getFileId(file);
  }

  public static FileBasedIndex getInstance() {
    return ApplicationManager.getApplication().getService(FileBasedIndex.class);
  }
}
