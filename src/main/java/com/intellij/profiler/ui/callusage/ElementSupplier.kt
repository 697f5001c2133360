package com.intellij.profiler.ui.callusage

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.profiler.api.BaseCallStackElement

/** Reads the call an action works on from its event. */
typealias ElementSupplier = (AnActionEvent) -> BaseCallStackElement?
