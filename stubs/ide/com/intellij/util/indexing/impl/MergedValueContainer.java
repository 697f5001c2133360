// Stand-in for the IDE platform's MergedValueContainer: the values of several containers of one key, as one.
package com.intellij.util.indexing.impl;

import com.intellij.util.indexing.ValueContainer;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

public final class MergedValueContainer<Value> implements ValueContainer<Value> {
  private final List<ValueContainer<Value>> myContainers;

  public MergedValueContainer(List<ValueContainer<Value>> containers) { myContainers = containers; }

  @Override
  public Map<Value, int[]> getValues() {
    Map<Value, int[]> values = new LinkedHashMap<>();
    for (ValueContainer<Value> container : myContainers) {
      container.getValues().forEach((value, ids) -> values.merge(value, ids, (a, b) -> IntStream.concat(IntStream.of(a), IntStream.of(b)).toArray()));
    }
    return values;
  }
}
