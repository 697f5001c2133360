// Stand-in for the IDE platform's InputData: the key/value map an index makes of one input.
package com.intellij.util.indexing.impl;

import java.util.Map;

public class InputData<Key, Value> {
  private final Map<Key, Value> myKeyValues;

  public InputData(Map<Key, Value> keyValues) { myKeyValues = keyValues; }

  public Map<Key, Value> getKeyValues() { return myKeyValues; }
}
