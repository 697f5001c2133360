/*
 * Tests the rich call tree model's views and transformations on one small tree parsed from
 * collapsed stacks, checking results through dump text. The views are back traces of a call, the
 * merged callees of a call, and the flat callee list with total and own values. The
 * transformations are focusing on a call, excluding a call, and taking or excluding a sub tree.
 * Each transformation returns a new model that can be transformed again. Nodes from another model
 * are refused, and recursion is counted and folded.
 */
package com.intellij.profiler.model

import com.intellij.profiler.ProfilerTestHost
import com.intellij.profiler.ValueCallStackElement
import com.intellij.profiler.dump
import com.intellij.profiler.model
import com.intellij.profiler.parseCollapsed
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertIs
import kotlin.test.assertNull

class RichCallTreeModelTest {
  private val host = ProfilerTestHost()

  @AfterTest
  fun tearDown() = host.close()

  private fun call(name: String) = ValueCallStackElement(name)

  // main -> a -> b (3), main -> a -> c (2), main -> d -> b (1)
  private val model = parseCollapsed("main;a;b 3\nmain;a;c 2\nmain;d;b 1").model()

  @Test
  fun `back traces, merged callees, callee lists and focus or exclude`() {
    val backTraces = assertIs<BackTracesCallTree.NotRecursive<ValueCallStackElement<String>>>(model.mergedBackTraceTree(call("b")))
    // b totals 4: 3 reached through a and 1 through d, each with main as caller.
    assertEquals("b 4\n  a 3\n    main 3\n  d 1\n    main 1\n", backTraces.root.dump())

    val merged = assertIs<MergedCallTree.NotRecursive<ValueCallStackElement<String>>>(model.mergedCallTree(call("main")))
    assertEquals("main 6\n  a 5\n    b 3\n    c 2\n  d 1\n    b 1\n", merged.root.dump())

    val callees = model.allCalleesList().list.associate { it.call.value to (it as CalleesListItem.Regular).let { r -> r.totalValue to r.ownValue } }
    // Own value is nonzero only for calls that end a stack. b gets 3+1=4, and main, a and d get 0.
    assertEquals(mapOf("main" to (6L to 0L), "a" to (5L to 0L), "b" to (4L to 4L), "c" to (2L to 2L), "d" to (1L to 0L)), callees)

    // After focusing on b, the callee list for b holds b alone with 4.
    assertEquals("b 4\n", model.focusOnCall(call("b"))!!.calleesList(call("b")).list.joinToString("") { "${it.call} ${it.value}\n" })
    // Focusing on b keeps only stacks through b, so main becomes 3+1=4 and c is gone.
    assertEquals("main 4\n  a 3\n    b 3\n  d 1\n    b 1\n", model.focusOnCall(call("b"))!!.callTree.dump())
    // Excluding c drops the stack main;a;c, which gives the same tree as focusing on b.
    assertEquals("main 4\n  a 3\n    b 3\n  d 1\n    b 1\n", model.excludeCall(call("c")).callTree.dump())
  }

  @Test
  fun `sub tree and exclude sub tree by path`() {
    assertEquals("a 5\n  b 3\n  c 2\n", model.subTree(listOf(call("main"), call("a")))!!.callTree.dump())
    // Excluding main;a removes 5 of main's 6, leaving main 1 with the d branch.
    assertEquals("main 1\n  d 1\n    b 1\n", model.excludeSubTree(listOf(call("main"), call("a")))!!.callTree.dump())
    assertNull(model.subTree(listOf(call("main"), call("x"))))
  }

  @Test
  fun `transformations stack on each other`() {
    val twice = model.excludeCall(call("c")).excludeCall(call("d"))
    // Excluding c leaves main 4. Excluding d then removes 1 more, leaving main 3 with only a;b.
    assertEquals("main 3\n  a 3\n    b 3\n", twice.callTree.dump())
    assertNull(model.focusOnCall(call("x")))
  }

  @Test
  fun `a node of another tree is refused`() {
    val other = parseCollapsed("main;a 1").model()
    // subTree rejects a node that belongs to another model's tree with IllegalArgumentException.
    assertFailsWith<IllegalArgumentException> { model.subTree(other.callTree.children.single()) }
  }

  @Test
  fun `recursion is merged in back traces and merged callees`() {
    // f calls itself once on the stack main;f;f;g. Merging folds the inner f into the outer,
    // giving f 4+1=5 with g 4.
    val recursive = parseCollapsed("main;f;f;g 4\nmain;f 1").model()
    val merged = assertIs<MergedCallTree.Recursive<ValueCallStackElement<String>>>(recursive.mergedCallTree(call("f")))
    assertEquals(1, merged.recursionCount)
    assertEquals("f 5\n  g 4\n", merged.folded.dump())
    val backTraces = assertIs<BackTracesCallTree.Recursive<ValueCallStackElement<String>>>(recursive.mergedBackTraceTree(call("f")))
    assertEquals(5L, backTraces.fromRoots.data!!.value)
    // Three levels down from the root is main, then the outer f, then the inner f, whose recursion
    // count is 1.
    val fNode = recursive.callTree.children.single().children.single().children.single()
    assertEquals(1, recursive.recursionCount(fNode))
  }
}
