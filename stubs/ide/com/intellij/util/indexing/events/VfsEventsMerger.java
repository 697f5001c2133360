// Stand-in for the IDE platform's VfsEventsMerger: here only its debug log of indexing events, written to the debug log.
package com.intellij.util.indexing.events;

import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.function.Supplier;

public final class VfsEventsMerger {
  private static final Logger LOG = Logger.getInstance(VfsEventsMerger.class);

  public static void tryLog(String eventName, VirtualFile file, Supplier<String> additionalMessage) {
    tryLog(() -> "e=" + eventName + ",f=" + (file == null ? null : file.getPath()) + "," + additionalMessage.get());
  }

  public static void tryLog(Supplier<String> message) {
    if (LOG.isDebugEnabled()) LOG.debug(message.get());
  }
}
