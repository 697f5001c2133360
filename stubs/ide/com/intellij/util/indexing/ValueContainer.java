// Stand-in for the IDE platform's ValueContainer: the values an index holds for one key, by input id.
package com.intellij.util.indexing;

import java.util.Map;

public interface ValueContainer<Value> {
  /** The values, each with the input ids it came from. */
  Map<Value, int[]> getValues();

  default int size() { return getValues().size(); }

  /** Gives [action] each input id with its value, until it returns false. */
  default boolean forEach(ContainerAction<? super Value> action) {
    for (Map.Entry<Value, int[]> entry : getValues().entrySet()) {
      for (int id : entry.getValue()) {
        if (!action.perform(id, entry.getKey())) return false;
      }
    }
    return true;
  }

  @FunctionalInterface
  interface ContainerAction<T> {
    boolean perform(int id, T value);
  }
}
