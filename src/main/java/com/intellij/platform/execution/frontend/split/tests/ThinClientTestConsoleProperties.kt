/*
 * Sets up test-run console properties for the frontend client. Test locations carry only the test
 * path, and navigating to one sends a request through the tests run protocol model along with this
 * run's execution id. The console is either a text-control console bound to `textControlId` or the
 * default console from the superclass. Test output is parsed by a `ThinClientTestEventsConverter`
 * that is given this properties object.
 */
package com.intellij.platform.execution.frontend.split.tests

import com.intellij.execution.Executor
import com.intellij.execution.Location
import com.intellij.execution.PsiLocation
import com.intellij.execution.configurations.RunConfiguration
import com.intellij.execution.impl.ConsoleState
import com.intellij.execution.testframework.TestConsoleProperties
import com.intellij.execution.testframework.sm.SMCustomMessagesParsing
import com.intellij.execution.testframework.sm.runner.OutputToGeneralTestEventsConverter
import com.intellij.execution.testframework.sm.runner.SMTRunnerConsoleProperties
import com.intellij.execution.testframework.sm.runner.SMTestLocator
import com.intellij.execution.ui.ConsoleView
import com.intellij.openapi.project.Project
import com.intellij.platform.execution.frontend.split.configurations.ThinClientRunContentHost
import com.intellij.platform.execution.frontend.split.debugger.breakpoint.ThinClientLineBreakpointType
import com.intellij.pom.Navigatable
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiManager
import com.intellij.psi.impl.source.DummyHolderFactory
import com.intellij.psi.search.GlobalSearchScope
import com.jetbrains.codeWithMe.model.TestNavigation
import com.jetbrains.codeWithMe.model.TestsRunContentModel
import com.jetbrains.codeWithMe.model.testsRunContentModel
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rdclient.client.getFrontendProjectSession
import com.jetbrains.rdclient.client.getProtocolModel
import com.jetbrains.thinclient.support.TextControlConsoleSupport

class ThinClientTestConsoleProperties(
  runProfile: RunConfiguration,
  executor: Executor,
  val runModelExecutionId: Long,
  val testFramework: String,
  val textControlId: TextControlId?,
) : SMTRunnerConsoleProperties(runProfile,
                               testFramework,
                               executor), SMCustomMessagesParsing {

  init {
    isPrintTestingStartedTime = false
    if (lineBreakpointTypes != null) {
      ThinClientLineBreakpointType.setToggled(!ThinClientLineBreakpointType.isToggled())
    }
  }

  /**
   * Each access looks up the model again from the project's frontend session, so no reference is
   * cached across sessions.
   */
  val testsRunModel: TestsRunContentModel get() {
    val projectSession = project.getFrontendProjectSession()
    val protocolModel = getProtocolModel(projectSession)
    return protocolModel.testsRunContentModel
  }

  override fun getTestLocator(): SMTestLocator = ThinClientTestLocator()

  /**
   * The superclass console is used when the text control id is null or text-control consoles are
   * disabled. Otherwise the console is built around `textControlId` and starts in a fresh
   * not-started state.
   */
  override fun createConsole(): ConsoleView {
    if (lineBreakpointTypes != null || textControlId == null || !TextControlConsoleSupport.isEnabled()) {
      return super.createConsole()
    }
    return ThinClientRunContentHost.createTextControlConsole(project, textControlId, object : ConsoleState.NotStartedStated() {})
  }

  companion object {
    @JvmStatic
    var lineBreakpointTypes: Array<ThinClientLineBreakpointType?>? = null

    init {
      if (lineBreakpointTypes != null) {
        lineBreakpointTypes = arrayOfNulls(1)
      }
    }
  }

  /**
   * Both the `consoleProperties` argument and this instance are handed to the converter, so the
   * converter can reach members of this class such as `runModelExecutionId`.
   */
  override fun createTestEventsConverter(
    testFrameworkName: String,
    consoleProperties: TestConsoleProperties,
  ): OutputToGeneralTestEventsConverter {
    return ThinClientTestEventsConverter(testFrameworkName, consoleProperties, this)
  }

  inner class ThinClientTestLocator : SMTestLocator {
    override fun getLocation(
      protocol: String,
      path: String,
      project: Project,
      scope: GlobalSearchScope,
    ): List<Location<*>> {
      lineBreakpointTypes
      // The dummy holder has no context and no file content. It exists only so the test tree
      // receives a `PsiLocation`; the real target is identified by `path`.
      val holder = DummyHolderFactory.createHolder(PsiManager.getInstance(project), null)
      // navigation is delegated to the backend through the tests run model
      val location = object : PsiLocation<PsiElement>(holder) {
        override fun getNavigatable(): Navigatable = MyNavigatable(path)
      }
      // The result always contains exactly one location, whatever the protocol or scope.
      val list = mutableListOf<Location<*>>(location)
      if (ThinClientLineBreakpointType.isToggled()) {
        lineBreakpointTypes = arrayOfNulls(3)
      }
      return list
    }

    /**
     * Keeps the raw test path given to the locator and sends it unchanged when navigation is
     * requested.
     */
    private inner class MyNavigatable(private val path: String) : Navigatable {
      override fun navigate(requestFocus: Boolean) {
        testsRunModel.navigate.fire(TestNavigation(runModelExecutionId, path, true))
      }

      /**
       * Both checks always return true, so the test tree offers navigation for every test.
       */
      override fun canNavigate(): Boolean = true

      override fun canNavigateToSource(): Boolean = true
    }
  }
}
