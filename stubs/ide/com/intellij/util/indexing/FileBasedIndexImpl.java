// Stand-in for the IDE platform's FileBasedIndexImpl: the index service; its indexes are ready once the host has
// called indicesInitialized().
package com.intellij.util.indexing;

import java.util.concurrent.CountDownLatch;

public class FileBasedIndexImpl extends FileBasedIndex {
  public static final com.intellij.openapi.diagnostic.Logger LOG = com.intellij.openapi.diagnostic.Logger.getInstance(FileBasedIndexImpl.class);
  private final ThreadLocal<com.intellij.openapi.vfs.VirtualFile> myCurrentFile = new ThreadLocal<>();
  private final CountDownLatch myInitialized = new CountDownLatch(1);

  public void indicesInitialized() {
    myInitialized.countDown();
  }

  /** Writes buffered index data out; the stand-in keeps no buffers. */
  public void flushIndexes() {
  }

  public void waitUntilIndicesAreInitialized() {
    try {
      myInitialized.await();
    }
    catch (InterruptedException e) {
      throw new RuntimeException(e);
    }
  }

  @Override
  public IndexWritingFile getFileWritingCurrentlyIndexes() {
    // the stand-in writes each file's data as it indexes it
    return null;
  }

  @Override
  public com.intellij.openapi.vfs.VirtualFile getFileBeingCurrentlyIndexed() {
    return myCurrentFile.get();
  }

  @Override
  public void requestReindex(com.intellij.openapi.vfs.VirtualFile file) {
  }
}
