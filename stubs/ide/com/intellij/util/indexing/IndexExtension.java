// Stand-in for the IDE platform's IndexExtension: what an index is (its name and version).
package com.intellij.util.indexing;

public interface IndexExtension<Key, Value, Input> {
  ID<Key, Value> getName();

  int getVersion();
}
