// Stand-in for the IDE platform's FileBasedIndexImpl: the index service; its indexes are ready once the host has
// called indicesInitialized().
package com.intellij.util.indexing;

import java.util.concurrent.CountDownLatch;

public class FileBasedIndexImpl extends FileBasedIndex {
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
}
