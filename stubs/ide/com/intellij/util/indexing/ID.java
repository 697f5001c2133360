// Stand-in for the IDE platform's ID: the unique name of an index, registered on creation.
package com.intellij.util.indexing;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ID<K, V> {
  private static final Map<String, ID<?, ?>> ourRegistry = new ConcurrentHashMap<>();
  private static final java.util.concurrent.atomic.AtomicInteger ourLastId = new java.util.concurrent.atomic.AtomicInteger();
  private final String myName;
  /**
   * Counted afresh each run here, while the IDE stores each name's number on disk so it stays the
   * same across runs.
   */
  private final int myUniqueId = ourLastId.incrementAndGet();

  protected ID(String name) {
    myName = name;
    ourRegistry.put(name, this);
  }

  @SuppressWarnings("unchecked")
  public static <K, V> ID<K, V> create(String name) {
    ID<?, ?> found = ourRegistry.get(name);
    return found != null ? (ID<K, V>)found : new ID<>(name);
  }

  @SuppressWarnings("unchecked")
  public static <K, V> ID<K, V> findByName(String name) {
    return (ID<K, V>)ourRegistry.get(name);
  }

  public static java.util.Collection<ID<?, ?>> getRegisteredIds() {
    return java.util.List.copyOf(ourRegistry.values());
  }

  /** The id's number, from 1 in the order ids were created. */
  public int getUniqueId() {
    return myUniqueId;
  }

  public String getName() {
    return myName;
  }

  @Override
  public String toString() {
    return myName;
  }
}
