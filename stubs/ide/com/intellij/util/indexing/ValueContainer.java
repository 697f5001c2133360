// Stand-in for the IDE platform's ValueContainer: the values an index holds for one key, by input id.
package com.intellij.util.indexing;

import java.util.Map;

public interface ValueContainer<Value> {
  /** The values, each with the input ids it came from. */
  Map<Value, int[]> getValues();

  default int size() { return getValues().size(); }
}
