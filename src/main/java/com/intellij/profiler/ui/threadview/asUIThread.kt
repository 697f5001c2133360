package com.intellij.profiler.ui.threadview

import com.intellij.profiler.model.ThreadInfo

/** The thread as the thread list shows it, with its primary metric value when there is one. */
fun ThreadInfo.asUIThread(primaryMetricValue: ThreadMetricValue<*>? = null): UIVisibleThreadInfo =
  UIVisibleThreadInfo.from(this, primaryMetricValue)
