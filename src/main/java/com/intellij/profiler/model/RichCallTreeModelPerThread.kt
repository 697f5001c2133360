package com.intellij.profiler.model

import com.intellij.profiler.api.BaseCallStackElement

typealias RichCallTreeModelPerThread = Map<ThreadInfo, RichCallTreeModel<BaseCallStackElement>>
