package com.intellij.profiler.ui

import com.intellij.profiler.profilerMessage

/** Text of the check box and tooltip that fold the recursive calls of a tree. */
fun collapseRecursionCallsActionText(recursionCount: Int): String = profilerMessage("ui.collapse.recursion.calls", recursionCount)
