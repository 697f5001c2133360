/*
 * Data key under which CallWithValueTreeTable publishes the selected call-stack element for
 * actions.
 */
@file:JvmName("CallWithValueTreeTableKt")

package com.intellij.profiler.ui.calltree

import com.intellij.openapi.actionSystem.DataKey
import com.intellij.profiler.api.BaseCallStackElement

val SELECTED_ELEMENT: DataKey<BaseCallStackElement> = DataKey.create("profiler.selected.element")
