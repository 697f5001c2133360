// Stand-in for the IDE platform's SimplePersistentStateComponent
package com.intellij.openapi.components

abstract class SimplePersistentStateComponent<T : BaseState>(private var myState: T) : PersistentStateComponent<T> {
  override fun getState(): T = myState
  override fun loadState(state: T) { myState = state }
}
