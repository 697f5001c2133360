/*
 * Returns the thread's name, used as a row title.
 */
package com.intellij.profiler.ui.threadview

/**
 * Select thread name
 */
internal object ThreadNameSelector : (UIVisibleThreadInfo) -> String {
  override fun invoke(it: UIVisibleThreadInfo) = it.threadInfo.name
}
