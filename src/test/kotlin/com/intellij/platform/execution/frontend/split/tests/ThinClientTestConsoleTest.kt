/*
 * Tests the thin client's test-run console. ThinClientTestRunContentHost's listener collects test
 * events fired on testsRunContentModel. A console created for ThinClientTestConsoleProperties
 * replays those events into an SMTestProxy tree once it is attached to a process handler. The
 * properties and all events share run id 42, which ties them together. The second test checks how
 * the console type depends on the text control, and that test locations navigate by firing on the
 * model.
 */
package com.intellij.platform.execution.frontend.split.tests

import com.intellij.execution.Executor
import com.intellij.execution.configurations.RunConfiguration
import com.jetbrains.thinclient.ThinClientFakeProcessHandler
import com.intellij.execution.testframework.sm.SMTestRunnerConnectionUtil
import com.intellij.execution.testframework.sm.runner.SMTestProxy.State
import com.intellij.execution.testframework.sm.runner.ui.SMTRunnerConsoleView
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.platform.execution.frontend.split.configurations.TextControlConsoleView
import com.intellij.platform.execution.frontend.split.configurations.ThinClientTestRunContentHost
import com.intellij.psi.search.GlobalSearchScope
import com.jetbrains.codeWithMe.model.*
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.protocolModel
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertIs
import kotlin.test.assertTrue

class ThinClientTestConsoleTest {
  init {
    ApplicationImpl(isUnitTestMode = true)
  }

  private val project = ProjectImpl("tests", null)
  private val model = project.frontendProjectSession.protocolModel.testsRunContentModel
  /**
   * Minimal configuration and executor: only the name, project and executor id are supplied.
   */
  private val configuration = object : RunConfiguration {
    override val name = "All tests"
    override val project: Project get() = this@ThinClientTestConsoleTest.project
  }
  private val executor = object : Executor() {
    override val id = "Run"
    override val actionName = "Run"
  }

  init {
    // The listener is attached before any event fires, so events sent before a console exists are
    // held in the run's events queue.
    ThinClientTestRunContentHost.Listener().extensionCreated(Lifetime.Eternal, project.frontendProjectSession, model)
  }

  private fun properties(textControl: TextControlId?) = ThinClientTestConsoleProperties(configuration, executor, 42, "JUnit", textControl)

  @Test
  fun `backend test events build the test tree until the run finishes`() {
    // the console the debug process makes for a test run (SMTestRunnerConnectionUtil), attached to its process
    val console = SMTestRunnerConnectionUtil.createConsole("JUnit", properties(null)) as SMTRunnerConsoleView
    val processor = console.resultsProcessor

    val stderr = ConsoleContentTypeModel("ERROR_OUTPUT", "CONSOLE_ERROR_OUTPUT")
    // Nodes use string ids, and the parent id 1 links each test to the suite. The tree is first
    // declared, closed by BuildTreeEnded, and only then run.
    listOf(
      SuiteTreeStarted(42, "MathTest", "java:suite://MathTest", "1", null),
      SuiteTreeNodeAdded(42, false, "adds", "java:test://MathTest/adds", "2", "1"),
      BuildTreeEnded(42),
      Started(42),
      SuiteStarted(42, "MathTest", "1", null, "java:suite://MathTest"),
      TestStarted(42, "adds", "2", "1", "java:test://MathTest/adds"),
      TestOutput(42, "adds", "2", "1 + 1\n", true),
      TestFinished(42, "adds", "2", 7),
      TestStarted(42, "divides", "3", "1", "java:test://MathTest/divides"),
      TestFailure(42, "divides", "3", "expected 2", "at MathTest.divides", false, "3", "2"),
      TestStarted(42, "later", "4", "1", null),
      TestIgnore(42, "later", "4", "not yet", null),
      Uncapture(42, ConsoleOutputModel(stderr, "warning\n")),
      SuiteFinished(42, "MathTest", "1"),
      Finished(42),
    ).forEach(model.testEvent::fire)

    // The events were fired before attach. Attaching the fake handler starts replaying them
    // asynchronously, so the loop polls every 10 ms, for at most 10 seconds, until the run has
    // stopped, the tree is built and suite 1 is FAILED.
    console.attachToProcess(ThinClientFakeProcessHandler(project))
    val deadline = System.currentTimeMillis() + 10_000
    while ((processor.isRunning || !processor.isTreeBuilt || processor.node("1")?.state != State.FAILED) && System.currentTimeMillis() < deadline) Thread.sleep(10)

    val suite = processor.node("1")!!
    assertEquals(listOf("adds", "divides", "later"), suite.children.map { it.name })
    assertEquals(State.PASSED, processor.node("2")!!.state)
    // The duration 7 from TestFinished is stored as a Long on the node.
    assertEquals(7L, processor.node("2")!!.duration)
    assertEquals("1 + 1\n", processor.node("2")!!.output.toString())
    assertEquals("expected 2", processor.node("3")!!.errorMessage)
    assertEquals(State.IGNORED, processor.node("4")!!.state)
    // One failure in divides marks the whole suite FAILED, even though adds passed and later was
    // ignored.
    assertEquals(State.FAILED, suite.state)
    // Uncapture output, sent with the error content type, lands in the processor's uncaptured
    // output rather than on a test node.
    assertEquals("warning\n", processor.uncapturedOutput.toString())
    assertFalse(processor.isRunning)
    // Once replayed, the run's events are gone from its queue.
    assertTrue(ThinClientTestRunContentHost.getInstance(project).getEventsQueue(42).isEmpty())
  }

  @Test
  fun `the console follows the backend's text control, and test locations navigate on the backend`() {
    // A text control id selects TextControlConsoleView; without one, the standard tree console is
    // created.
    assertIs<TextControlConsoleView>(properties(TextControlId("tests-console")).createConsole())
    assertIs<SMTRunnerConsoleView>(properties(null).createConsole())

    val navigations = mutableListOf<TestNavigation>()
    model.navigate.advise(Lifetime.Eternal) { navigations += it }
    // The locator needs no local file. Navigating fires the run id 42, the path after the
    // protocol, and the requestFocus flag passed to navigate on the model.
    val locations = properties(null).getTestLocator().getLocation("java:test", "MathTest/adds", project, GlobalSearchScope.allScope(project))
    val navigatable = locations.single().getNavigatable()!!
    assertTrue(navigatable.canNavigate())
    navigatable.navigate(true)
    assertEquals(listOf(TestNavigation(42, "MathTest/adds", true)), navigations)
  }
}
