// Stand-in for the IDE platform's FileContentImpl: a file and its bytes, as the indexer loads them.
package com.intellij.util.indexing;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.vfs.VirtualFile;

public class FileContentImpl extends com.intellij.openapi.util.UserDataHolderBase implements FileContent {
  private final VirtualFile myFile;
  private final FileType myFileType;
  private final byte[] myContent;

  public FileContentImpl(VirtualFile file, FileType fileType, byte[] content) {
    myFile = file;
    myFileType = fileType;
    myContent = content;
  }

  @Override public VirtualFile getFile() { return myFile; }
  @Override public FileType getFileType() { return myFileType; }
  @Override public byte[] getContent() { return myContent; }
}
