// Stand-in for the IDE platform's AbstractUpdateData: a change of one input's data for an index.
package com.intellij.util.indexing.impl;

import java.util.Map;

public abstract class AbstractUpdateData<Key, Value> {
  private final int myInputId;

  protected AbstractUpdateData(int inputId) { myInputId = inputId; }

  public int getInputId() { return myInputId; }

  public abstract Map<Key, Value> getNewData();
}
