// Stand-in for the IDE platform's ID: the unique name of an index, registered on creation.
package com.intellij.util.indexing;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ID<K, V> {
  private static final Map<String, ID<?, ?>> ourRegistry = new ConcurrentHashMap<>();
  private final String myName;

  protected ID(String name) {
    myName = name;
    ourRegistry.put(name, this);
  }

  @SuppressWarnings("unchecked")
  public static <K, V> ID<K, V> create(String name) {
    ID<?, ?> found = ourRegistry.get(name);
    return found != null ? (ID<K, V>)found : new ID<>(name);
  }

  public static ID<?, ?> findByName(String name) {
    return ourRegistry.get(name);
  }

  public String getName() {
    return myName;
  }

  @Override
  public String toString() {
    return myName;
  }
}
