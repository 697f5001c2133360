// Stand-in for the IDE platform's GeneralTestEventsProcessor: builds the test tree from test events, by node id.
package com.intellij.execution.testframework.sm.runner

import com.intellij.execution.process.ProcessOutputType
import com.intellij.execution.testframework.sm.runner.events.TestFailedEvent
import com.intellij.execution.testframework.sm.runner.events.TestFinishedEvent
import com.intellij.execution.testframework.sm.runner.events.TestIgnoredEvent
import com.intellij.execution.testframework.sm.runner.events.TestOutputEvent
import com.intellij.execution.testframework.sm.runner.events.TestStartedEvent
import com.intellij.execution.testframework.sm.runner.events.TestSuiteFinishedEvent
import com.intellij.execution.testframework.sm.runner.events.TestSuiteStartedEvent

/**
 * Unlike the platform's abstract class, which is built with a project and a root proxy and leaves
 * event handling to subclasses, this stub is concrete and keeps its own tree of nodes by id.
 */
open class GeneralTestEventsProcessor(val testFrameworkName: String) {
  val root = SMTestProxy("[root]", true, null)
  private val nodes = HashMap<String, SMTestProxy>()
  var isTreeBuilt = false
    private set
  var isRunning = false
    private set
  var isReporterAttached = false
    private set
  var rootPresentation: String? = null
    private set
  val uncapturedOutput = StringBuilder()

  fun node(id: String): SMTestProxy? = nodes[id]

  private fun add(id: String, parentId: String?, node: SMTestProxy): SMTestProxy {
    nodes[id]?.let { return it }
    ((parentId?.let(nodes::get)) ?: root).addChild(node)
    nodes[id] = node
    return node
  }

  fun onStartTesting() { isRunning = true; root.state = SMTestProxy.State.RUNNING }
  fun onFinishTesting() {
    isRunning = false
    root.state = if (nodes.values.any { it.state == SMTestProxy.State.FAILED }) SMTestProxy.State.FAILED else SMTestProxy.State.PASSED
  }

  fun onSuiteTreeStarted(name: String, locationUrl: String?, metainfo: String?, id: String, parentId: String?) { add(id, parentId, SMTestProxy(name, true, locationUrl)) }
  fun onSuiteTreeNodeAdded(isSuite: Boolean, name: String, locationUrl: String?, metainfo: String?, id: String, parentId: String?) { add(id, parentId, SMTestProxy(name, isSuite, locationUrl)) }
  fun onSuiteTreeEnded(name: String) {}
  fun onBuildTreeEnded() { isTreeBuilt = true }
  fun onRootPresentationAdded(presentation: String, comment: String?, locationUrl: String?) { rootPresentation = presentation }
  fun onTestsReporterAttached() { isReporterAttached = true }

  fun onSuiteStarted(event: TestSuiteStartedEvent) {
    add(event.id, event.parentId, SMTestProxy(event.name, true, event.locationUrl)).state = SMTestProxy.State.RUNNING
  }
  fun onSuiteFinished(event: TestSuiteFinishedEvent) {
    val suite = nodes[event.id] ?: return
    suite.state = if (suite.children.any { it.state == SMTestProxy.State.FAILED }) SMTestProxy.State.FAILED else SMTestProxy.State.PASSED
  }
  fun onTestStarted(event: TestStartedEvent) {
    add(event.id, event.parentId, SMTestProxy(event.name, false, event.locationUrl)).state = SMTestProxy.State.RUNNING
  }
  fun onTestFinished(event: TestFinishedEvent) {
    val test = nodes[event.id] ?: return
    if (test.state == SMTestProxy.State.RUNNING) test.state = SMTestProxy.State.PASSED
    test.duration = event.duration
  }
  fun onTestFailure(event: TestFailedEvent) {
    val test = nodes[event.id] ?: return
    test.state = SMTestProxy.State.FAILED
    test.errorMessage = event.localizedFailureMessage
    test.stacktrace = event.stacktrace
  }
  fun onTestIgnored(event: TestIgnoredEvent) {
    nodes[event.id]?.let { it.state = SMTestProxy.State.IGNORED; it.errorMessage = event.ignoreComment }
  }
  fun onTestOutput(event: TestOutputEvent) { nodes[event.id]?.output?.append(event.text) }
  fun onUncapturedOutput(text: String, outputType: ProcessOutputType) { uncapturedOutput.append(text) }
}
