/*
 * Wraps call trees into models that answer queries about them.
 */
package com.intellij.profiler.model

/**
 * Wraps a call tree into a model that answers queries (callees, back traces, merged callees,
 * transformations) about it.
 */
fun <Call : Any> createRichCallTreeModel(callTree: CallTreeNode<out Call>): RichCallTreeModel<Call> = RichCallTreeModelImpl(callTree)

/**
 * Builds one model per thread; the thread keys stay as they are.
 */
fun <Call : Any> Map<ThreadInfo, CallTreeNode<Call>>.richModel(): Map<ThreadInfo, RichCallTreeModel<Call>> =
  mapValues { createRichCallTreeModel(it.value) }
