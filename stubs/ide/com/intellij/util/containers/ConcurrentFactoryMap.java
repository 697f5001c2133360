// Stand-in for the IDE platform's ConcurrentFactoryMap: a concurrent map that computes a missing value on get.
package com.intellij.util.containers;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public final class ConcurrentFactoryMap {
  private ConcurrentFactoryMap() { }

  public static <K, V> Map<K, V> createMap(Function<? super K, ? extends V> computeValue) {
    return new ConcurrentHashMap<>() {
      @Override
      @SuppressWarnings("unchecked")
      public V get(Object key) {
        // A null key throws here, and a computed null is not stored, so it is computed again on
        // each get; the platform's map accepts null keys and caches null values.
        return computeIfAbsent((K)key, computeValue);
      }
    };
  }
}
