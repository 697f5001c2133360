/*
 * A fixed catalogue of profiler view tabs, each pairing a localized title with a stable string id.
 * Eight views appear twice: once as a main tab and once as a sub tab under the what-if view, whose
 * id carries a "whatIf." prefix. The companion getters pick one entry of each pair from a flag, so
 * callers name a view once and let the context choose the variant.
 */
package com.intellij.profiler.ui

import com.intellij.profiler.profilerMessage

enum class CommonProfilerTabNameWithId(override val title: String, override val id: String) : ProfilerTabComponentNameWithId {
  FLAME_GRAPH(profilerMessage("ui.flamegraph.tab"), "flameGraph"),
  CALL_TREE(profilerMessage("ui.calltree.tab"), "callTree"),
  METHOD_LIST(profilerMessage("ui.methods.tab"), "methodList"),
  MERGED_CALLEES(profilerMessage("ui.merged.calls.view.title"), "mergedCallees"),
  METHOD_MERGED_CALLEES(profilerMessage("ui.merged.calls.view.tab.title"), "methodMergedCallees"),
  BACK_TRACES(profilerMessage("ui.backtrace.view.tab.title"), "backTraces"),
  /**
   * Has the same title as BACK_TRACES. Titles repeat across entries, so code that must tell tabs
   * apart compares id, not title.
   */
  METHOD_BACK_TRACES(profilerMessage("ui.backtrace.view.tab.title"), "methodBackTraces"),
  CALLEE_LIST(profilerMessage("ui.callee.list.view.title"), "calleeList"),

  /**
   * WHAT_IF and TIMELINE have no sub variant and no companion getter.
   */
  WHAT_IF(profilerMessage("ui.what.if.tab"), "whatIf"),
  /**
   * Each sub id is the main id prefixed with "whatIf.", e.g. "callTree" becomes "whatIf.callTree".
   */
  SUB_FLAME_GRAPH(profilerMessage("ui.flamegraph.tab"), "whatIf.flameGraph"),
  SUB_CALL_TREE(profilerMessage("ui.calltree.tab"), "whatIf.callTree"),
  SUB_METHOD_LIST(profilerMessage("ui.methods.tab"), "whatIf.methodList"),
  SUB_MERGED_CALLEES(profilerMessage("ui.merged.calls.view.title"), "whatIf.mergedCallees"),
  SUB_METHOD_MERGED_CALLEES(profilerMessage("ui.merged.calls.view.tab.title"), "whatIf.methodMergedCallees"),
  SUB_BACK_TRACES(profilerMessage("ui.backtrace.view.tab.title"), "whatIf.backTraces"),
  SUB_METHOD_BACK_TRACES(profilerMessage("ui.backtrace.view.tab.title"), "whatIf.methodBackTraces"),
  SUB_CALLEE_LIST(profilerMessage("ui.callee.list.view.title"), "whatIf.calleeList"),

  TIMELINE(profilerMessage("ui.timeline.tab"), "timeline");


  companion object {
    /**
     * Each getter returns the SUB_ entry when subComponent is true and the main entry otherwise,
     * e.g. getCallTree(true) gives SUB_CALL_TREE with id "whatIf.callTree".
     */
    fun getFlameGraph(subComponent: Boolean): CommonProfilerTabNameWithId = if (subComponent) SUB_FLAME_GRAPH else FLAME_GRAPH
    fun getCallTree(subComponent: Boolean): CommonProfilerTabNameWithId = if (subComponent) SUB_CALL_TREE else CALL_TREE
    fun getMethodList(subComponent: Boolean): CommonProfilerTabNameWithId = if (subComponent) SUB_METHOD_LIST else METHOD_LIST
    fun getBackTraces(subComponent: Boolean): CommonProfilerTabNameWithId = if (subComponent) SUB_BACK_TRACES else BACK_TRACES
    fun getMethodBackTraces(subComponent: Boolean): CommonProfilerTabNameWithId = if (subComponent) SUB_METHOD_BACK_TRACES else METHOD_BACK_TRACES
    fun getMergedCallees(subComponent: Boolean): CommonProfilerTabNameWithId = if (subComponent) SUB_MERGED_CALLEES else MERGED_CALLEES
    fun getMethodMergedCallees(subComponent: Boolean): CommonProfilerTabNameWithId = if (subComponent) SUB_METHOD_MERGED_CALLEES else METHOD_MERGED_CALLEES
    fun getCalleeList(subComponent: Boolean): CommonProfilerTabNameWithId = if (subComponent) SUB_CALLEE_LIST else CALLEE_LIST
  }
}
