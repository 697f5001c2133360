// Stand-in for the IDE platform's PersistentStateComponent (state kept by the host)
package com.intellij.openapi.components

interface PersistentStateComponent<T> {
  fun getState(): T?
  fun loadState(state: T)
  fun noStateLoaded() {}
  fun initializeComponent() {}
}
