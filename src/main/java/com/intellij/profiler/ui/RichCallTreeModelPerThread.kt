/*
 * Names the per-thread map of rich call tree models.
 */
package com.intellij.profiler.ui

import com.intellij.profiler.model.RichCallTreeModel
import com.intellij.profiler.model.ThreadInfo

import com.intellij.profiler.api.BaseCallStackElement

typealias RichCallTreeModelPerThread = Map<ThreadInfo, RichCallTreeModel<BaseCallStackElement>>
