/*
 * Feeds test events received over the model into the test events processor, instead of parsing
 * process output. startTesting starts a pooled-thread worker that polls the run's event queue from
 * the content host and turns each message into the matching processor callback or event object. A
 * Started message runs the base class startTesting. A Finished message, or a poll that times out,
 * runs the base finishTesting and removes the queue from the host. The class overrides
 * finishTesting to do nothing, so only the queue can end the session.
 */
package com.intellij.platform.execution.frontend.split.tests

import com.intellij.execution.process.ProcessOutputTypes
import com.intellij.execution.testframework.TestConsoleProperties
import com.intellij.execution.testframework.sm.runner.OutputToGeneralTestEventsConverter
import com.intellij.execution.testframework.sm.runner.events.TestFailedEvent
import com.intellij.execution.testframework.sm.runner.events.TestFinishedEvent
import com.intellij.execution.testframework.sm.runner.events.TestIgnoredEvent
import com.intellij.execution.testframework.sm.runner.events.TestOutputEvent
import com.intellij.execution.testframework.sm.runner.events.TestStartedEvent
import com.intellij.execution.testframework.sm.runner.events.TestSuiteFinishedEvent
import com.intellij.execution.testframework.sm.runner.events.TestSuiteStartedEvent
import com.intellij.execution.ui.ConsoleViewContentType
import com.intellij.openapi.application.ApplicationManager
import com.intellij.platform.execution.frontend.split.configurations.ThinClientTestRunContentHost
import com.jetbrains.codeWithMe.model.BuildTreeEnded
import com.jetbrains.codeWithMe.model.Finished
import com.jetbrains.codeWithMe.model.ReporterAttached
import com.jetbrains.codeWithMe.model.RootPresentation
import com.jetbrains.codeWithMe.model.Started
import com.jetbrains.codeWithMe.model.SuiteFinished
import com.jetbrains.codeWithMe.model.SuiteStarted
import com.jetbrains.codeWithMe.model.SuiteTreeEnded
import com.jetbrains.codeWithMe.model.SuiteTreeNodeAdded
import com.jetbrains.codeWithMe.model.SuiteTreeStarted
import com.jetbrains.codeWithMe.model.TestFailure
import com.jetbrains.codeWithMe.model.TestFinished
import com.jetbrains.codeWithMe.model.TestIgnore
import com.jetbrains.codeWithMe.model.TestOutput
import com.jetbrains.codeWithMe.model.TestStarted
import com.jetbrains.codeWithMe.model.Uncapture
import com.jetbrains.thinclient.fromModel
import java.util.concurrent.TimeUnit

/**
 * The frontend test console properties supply the project and the run model execution id, which
 * together pick the event queue to drain.
 */
internal class ThinClientTestEventsConverter(
  testFrameworkName: String?,
  consoleProperties: TestConsoleProperties?,
  private val properties: ThinClientTestConsoleProperties,
) : OutputToGeneralTestEventsConverter(testFrameworkName, consoleProperties) {
  /**
   * Returns at once, because the work runs on a pooled thread. Base startTesting is not called
   * here; it runs only when a Started message is polled, so messages before it reach the processor
   * first.
   */
  override fun startTesting() {
    ApplicationManager.getApplication().executeOnPooledThread {
      // If the processor is null when the worker starts, the worker exits without reading the
      // queue and without telling the host to forget it.
      if (processor == null) return@executeOnPooledThread
      val host = ThinClientTestRunContentHost.getInstance(properties.project)
      // The same execution id is passed to forget when the run ends, so the host drops this queue
      // only after the last event is handled.
      val queue = host.getEventsQueue(properties.runModelExecutionId)
      // The loop exits only through the Finished branch or a poll timeout; no other message ends
      // it.
      while (true) {
        // Poll blocks for up to one hour and returns null on timeout. For example, if no event
        // arrives for an hour, the null branch finishes the run.
        when (val message = queue.poll(1, TimeUnit.HOURS)) {
          is SuiteTreeStarted -> processor.onSuiteTreeStarted(message.name, message.locationUrl, null, message.id, message.parentId)
          is SuiteTreeNodeAdded -> processor.onSuiteTreeNodeAdded(
            message.isSuite,
            message.name,
            message.locationUrl,
            null,
            message.id,
            message.parentId,
          )
          is SuiteTreeEnded -> processor.onSuiteTreeEnded(message.name)
          is BuildTreeEnded -> processor.onBuildTreeEnded()
          is RootPresentation -> processor.onRootPresentationAdded(message.presentation, message.comment, message.locationUrl)
          is ReporterAttached -> processor.onTestsReporterAttached()
          is Started -> super.startTesting()
          is SuiteStarted -> processor.onSuiteStarted(
            TestSuiteStartedEvent(message.name, message.id, message.parentId, message.locationUrl, null, null, null, true)
          )
          is SuiteFinished -> processor.onSuiteFinished(TestSuiteFinishedEvent(message.name, message.id))
          is TestStarted -> processor.onTestStarted(
            TestStartedEvent(message.name, message.id, message.parentId, message.locationUrl, null, null, null, true)
          )
          is TestFinished -> processor.onTestFinished(TestFinishedEvent(message.name, message.id, message.duration))
          is TestFailure -> processor.onTestFailure(
            TestFailedEvent(
              message.name,
              message.id,
              message.message,
              message.stacktrace,
              message.error,
              message.actual,
              message.expected,
              null,
              null,
              false,
              false,
              -1,
            )
          )
          is TestIgnore -> processor.onTestIgnored(
            TestIgnoredEvent(message.name, message.id, message.comment, message.stacktrace)
          )
          is TestOutput -> processor.onTestOutput(TestOutputEvent(message.name, message.id, message.text, message.stdOut))
          is Uncapture -> {
            // Maps the console content type of uncaptured output to a process output type. The
            // error key gives STDERR, the system key gives SYSTEM, and any other key, normal
            // output included, falls back to STDOUT.
            val outputType = when (message.output.type.fromModel().attributesKey) {
              ConsoleViewContentType.ERROR_OUTPUT_KEY -> ProcessOutputTypes.STDERR
              ConsoleViewContentType.SYSTEM_OUTPUT_KEY -> ProcessOutputTypes.SYSTEM
              else -> ProcessOutputTypes.STDOUT
            }
            processor.onUncapturedOutput(message.output.text, outputType)
          }
          // null means no event arrived within the poll timeout; treated like Finished
          is Finished, null -> {
            // Uses super because this class's own finishTesting does nothing.
            super.finishTesting()
            // Runs after the base finishTesting, so the queue is released once the processor has
            // been told the run is over.
            host.forget(properties.runModelExecutionId)
            return@executeOnPooledThread
          }
        }
      }
    }
  }

  /**
   * Calls through this override have no effect. The run ends only when the worker gets Finished or
   * its poll times out.
   */
  override fun finishTesting() {}

  fun dispose() {

  }
}
