// Stand-in for the IDE platform's MapReduceIndex: here only its prepared update of one input (the engine is the IDE's).
package com.intellij.util.indexing.impl;

import com.intellij.openapi.util.Computable;

public abstract class MapReduceIndex {
  /** An input's update, mapped and not yet applied: [getInputData] is what the input maps to. */
  public static final class IndexUpdateComputable<Key, Value> implements Computable<Boolean> {
    private final Computable<Boolean> myUpdate;
    private final InputData<Key, Value> myInputData;

    public IndexUpdateComputable(Computable<Boolean> update, InputData<Key, Value> inputData) {
      myUpdate = update;
      myInputData = inputData;
    }

    public InputData<Key, Value> getInputData() { return myInputData; }

    @Override
    public Boolean compute() { return myUpdate.compute(); }
  }
}
