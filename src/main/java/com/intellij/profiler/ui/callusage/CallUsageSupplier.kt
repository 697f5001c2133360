package com.intellij.profiler.ui.callusage

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.model.CallTreeNode

/** Reads the call tree node an action works on from its event. */
typealias CallUsageSupplier = (AnActionEvent) -> CallTreeNode<out BaseCallStackElement>?
