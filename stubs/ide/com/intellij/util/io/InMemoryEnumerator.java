// Stand-in for the IDE platform's InMemoryEnumerator: values numbered from 1 in memory; ids may also be given.
package com.intellij.util.io;

import java.util.HashMap;
import java.util.Map;

public class InMemoryEnumerator<Data> implements DataEnumeratorEx<Data> {
  private final Map<Data, Integer> myIds = new HashMap<>();
  protected final Map<Integer, Data> myValues = new HashMap<>();
  private int myNextId = 1;

  public synchronized void registerValueWithGivenId(int id, Data value, boolean checkConflicts) {
    if (checkConflicts && myValues.containsKey(id) && !myValues.get(id).equals(value)) {
      throw new IllegalArgumentException("Id " + id + " is taken by " + myValues.get(id));
    }
    myIds.put(value, id);
    myValues.put(id, value);
    myNextId = Math.max(myNextId, id + 1);
  }

  @Override
  public synchronized int enumerate(Data value) {
    Integer id = myIds.get(value);
    if (id != null) return id;
    registerValueWithGivenId(myNextId, value, false);
    return myNextId - 1;
  }

  @Override
  public synchronized int tryEnumerate(Data value) {
    Integer id = myIds.get(value);
    return id == null ? 0 : id;
  }

  @Override
  public synchronized Data valueOf(int idx) {
    return myValues.get(idx);
  }
}
