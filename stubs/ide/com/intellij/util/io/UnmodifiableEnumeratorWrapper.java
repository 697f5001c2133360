// Stand-in for the IDE platform's UnmodifiableEnumeratorWrapper: an enumerator that looks up only, never adds.
package com.intellij.util.io;

import java.io.IOException;

public class UnmodifiableEnumeratorWrapper<Data> implements DataEnumeratorEx<Data> {
  private final DataEnumeratorEx<Data> myEnumerator;

  public UnmodifiableEnumeratorWrapper(DataEnumeratorEx<Data> enumerator) { myEnumerator = enumerator; }

  @Override
  public int enumerate(Data value) throws IOException {
    int id = myEnumerator.tryEnumerate(value);
    if (id == 0) throw new UnsupportedOperationException("Enumerator is read-only: " + value);
    return id;
  }

  @Override
  public int tryEnumerate(Data value) throws IOException { return myEnumerator.tryEnumerate(value); }

  @Override
  public Data valueOf(int idx) throws IOException { return myEnumerator.valueOf(idx); }
}
