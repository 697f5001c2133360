// Stand-in for the IDE platform's SnapshotSingleValueIndexStorage: here only its empty value container.
package com.intellij.util.indexing.snapshot;

import com.intellij.util.indexing.ValueContainer;

import java.util.Collections;
import java.util.Map;

public final class SnapshotSingleValueIndexStorage {
  private SnapshotSingleValueIndexStorage() { }

  public static <Value> ValueContainer<Value> empty() {
    return new ValueContainer<>() {
      @Override
      public Map<Value, int[]> getValues() { return Collections.emptyMap(); }
    };
  }
}
