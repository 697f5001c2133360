// Stand-in for the IDE platform's IndexingDataKeys: user-data keys the indexing puts on files.
package com.intellij.util.indexing;

import com.intellij.openapi.util.Key;

public final class IndexingDataKeys {
  /** Put on a file whose index data is to be dropped and built again. */
  public static final Key<Boolean> REBUILD_REQUESTED = Key.create("index.rebuild.requested");
}
