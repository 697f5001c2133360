// Stand-in for the IDE platform's IndexedFile: a file handed to an index.
package com.intellij.util.indexing;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.vfs.VirtualFile;

public interface IndexedFile {
  VirtualFile getFile();

  FileType getFileType();
}
