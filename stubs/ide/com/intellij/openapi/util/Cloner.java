// Stand-in for the IDE platform's Cloner: makes a clone (same identity) or a copy (new identity) of an item.
package com.intellij.openapi.util;

public interface Cloner<T> {
  T cloneOf(T t);

  T copyOf(T t);
}
