// Stand-in for the IDE platform's StubIndexKey: the ID of a stub index.
package com.intellij.psi.stubs;

import com.intellij.util.indexing.ID;

public final class StubIndexKey<K, Psi> extends ID<K, Psi> {
  private StubIndexKey(String name) {
    super(name);
  }

  @SuppressWarnings("unchecked")
  public static <K, Psi> StubIndexKey<K, Psi> createIndexKey(String name) {
    ID<?, ?> found = findByName(name);
    return found instanceof StubIndexKey ? (StubIndexKey<K, Psi>)found : new StubIndexKey<>(name);
  }
}
