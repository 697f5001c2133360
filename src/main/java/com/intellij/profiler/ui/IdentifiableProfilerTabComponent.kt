/*
 * Data context key carrying the name-and-id entry of the selected tab.
 */
package com.intellij.profiler.ui

import com.intellij.openapi.actionSystem.DataKey

val SELECTED_TAB_COMPONENT_ID: DataKey<ProfilerTabComponentNameWithId> = DataKey.create("profiler.selected.tab.component")
