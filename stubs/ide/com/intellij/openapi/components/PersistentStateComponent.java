// Stand-in for the IDE platform's PersistentStateComponent (state kept by the host); Java, like the platform's, so Kotlin reads state as a property
package com.intellij.openapi.components;

public interface PersistentStateComponent<T> {
  T getState();
  void loadState(T state);
  default void noStateLoaded() {}
  default void initializeComponent() {}
}
