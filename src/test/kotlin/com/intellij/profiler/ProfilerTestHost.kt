/*
 * Shared helpers for the profiler tests: a host object that starts a unit-test application and
 * opens a project, and functions that turn collapsed-stack text into call-tree builders and
 * models. parseCollapsed and readCollapsed feed lines to the same collapsed-dump parser and return
 * its builder. model builds the tree and picks the rich model for one thread. dump prints a node
 * and its descendants as indented "call value" lines, so tests can compare whole trees as strings.
 */
package com.intellij.profiler

import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.progress.EmptyProgressIndicator
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.util.Disposer
import com.intellij.profiler.model.CallTreeNode
import com.intellij.profiler.model.NoThreadInfoInProfilerData
import com.intellij.profiler.model.RichCallTreeModel
import com.intellij.profiler.model.ThreadInfo
import com.intellij.profiler.model.richModel
import java.io.File

/** A stand-in application and project for one test, disposed after it. */
class ProfilerTestHost : AutoCloseable {
  val application = ApplicationImpl(isUnitTestMode = true)
  val project = ProjectImpl("test", null).also { ProjectManager.getInstance().openProject(it) }

  /**
   * Closing reverses the order of creation: the project opened in the constructor is disposed
   * first, then the application.
   */
  override fun close() {
    Disposer.dispose(project)
    Disposer.dispose(application)
  }
}

fun parseCollapsed(text: String, threadNames: Boolean = false): DummyCallTreeBuilder<ValueCallStackElement<String>> {
  // With threadNames set, the predicate passed to the parser is true only for lines starting with
  // "thread-". Without it, the predicate is always false.
  val parser = simpleCollapsedDumpParser { threadNames && it.startsWith("thread-") }
  text.lines().forEach(parser::consumeLine)
  return parser.dataBuilder
}

fun readCollapsed(file: File, reader: FileReader): DummyCallTreeBuilder<ValueCallStackElement<String>> {
  val parser = simpleCollapsedDumpParser()
  reader.readFully(parser, EmptyProgressIndicator())
  return parser.dataBuilder
}

/**
 * getValue throws NoSuchElementException when the built model has no entry for thread. By default
 * it asks for the entry that has no thread info.
 */
@Suppress("UNCHECKED_CAST")
fun DummyCallTreeBuilder<ValueCallStackElement<String>>.model(thread: ThreadInfo = NoThreadInfoInProfilerData): RichCallTreeModel<ValueCallStackElement<String>> =
  buildCallTree().richModel().getValue(thread)

/** The tree as "name value" lines, children indented, e.g. "a 5\n  b 3". */
fun CallTreeNode<out Any>.dump(indent: String = ""): String = buildString {
  val data = this@dump.data
  // A node without data, such as the root, prints nothing and adds no indent, so top-level calls
  // start at column zero.
  val childIndent = if (data == null) indent else "$indent  "
  if (data != null) append(indent).append(data.call).append(' ').append(data.value).append('\n')
  // Children are sorted by the string of their call, so the output does not depend on child order.
  // For example, "a 5\n  b 3\n  c 2".
  for (child in children.sortedBy { it.data?.call.toString() }) append(child.dump(childIndent))
}
