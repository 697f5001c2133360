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

  /** The file whose index data this thread is writing, if any. */
  public abstract IndexWritingFile getFileWritingCurrentlyIndexes();

  /** The file this thread is indexing, if any. */
  public abstract com.intellij.openapi.vfs.VirtualFile getFileBeingCurrentlyIndexed();

  /** Indexes [file] again. */
  public abstract void requestReindex(com.intellij.openapi.vfs.VirtualFile file);

  public static final class IndexWritingFile {
    public final int fileId;

    public IndexWritingFile(int fileId) { this.fileId = fileId; }
  }
}
