package com.intellij.profiler.ui.threadview

/**
 * Return true if the thread name of [UIVisibleThreadInfo] is empty
 */
internal object UnnamedThreadSelector : (UIVisibleThreadInfo) -> Boolean {
  /**
   * Only a zero-length name counts; a name made of spaces is not treated as unnamed.
   */
  override fun invoke(it: UIVisibleThreadInfo): Boolean = it.threadInfo.name.isEmpty()
}
