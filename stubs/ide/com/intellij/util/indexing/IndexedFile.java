// Stand-in for the IDE platform's IndexedFile: a file handed to an index (with the user data the indexing puts on it).
package com.intellij.util.indexing;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.vfs.VirtualFile;

public interface IndexedFile extends com.intellij.openapi.util.UserDataHolder {
  VirtualFile getFile();

  FileType getFileType();

  default String getFileName() { return getFile().getName(); }
}
