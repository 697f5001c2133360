// Stand-in for the IDE platform's Namer: names and renames items of a list editor.
package com.intellij.openapi.ui;

public interface Namer<T> {
  String getName(T t);

  boolean canRename(T item);

  void setName(T t, String name);
}
