// Stand-in for the IDE platform's SMTestProxy: a node of the test tree with its state and output.
package com.intellij.execution.testframework.sm.runner

class SMTestProxy(val name: String, val isSuite: Boolean, val locationUrl: String?) {
  enum class State { NOT_RUN, RUNNING, PASSED, FAILED, IGNORED }

  var parent: SMTestProxy? = null
    private set
  val children = mutableListOf<SMTestProxy>()
  var state: State = State.NOT_RUN
  var duration: Long? = null
  var errorMessage: String? = null
  var stacktrace: String? = null
  val output = StringBuilder()

  fun addChild(child: SMTestProxy) { children += child; child.parent = this }
  override fun toString(): String = name
}
