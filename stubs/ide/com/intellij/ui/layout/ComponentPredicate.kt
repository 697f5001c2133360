// Stand-in for the IDE platform's ComponentPredicate: a UI condition that tells its listeners when it changes.
package com.intellij.ui.layout

abstract class ComponentPredicate : () -> Boolean {
  abstract fun addListener(listener: (Boolean) -> Unit)
}
