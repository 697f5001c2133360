// Stand-in for the IDE platform's InputDataDiffBuilder: the data an input had, to diff new data against.
package com.intellij.util.indexing.impl;

import java.util.Map;

public interface InputDataDiffBuilder<Key, Value> {
  Map<Key, Value> getOldData();
}
