package com.intellij.profiler.ui.threadview

/**
 * Select native id of thread
 */
internal object NativeIdSelector : (UIVisibleThreadInfo) -> String {
  /**
   * This may be blank, unlike secondary metrics, which drop blank native ids.
   */
  override fun invoke(it: UIVisibleThreadInfo): String = it.threadInfo.nativeId
}
