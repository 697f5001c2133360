// Stand-in for the IDE platform's test failure event.
package com.intellij.execution.testframework.sm.runner.events

class TestFailedEvent(
  val name: String, val id: String, val localizedFailureMessage: String, val stacktrace: String?, val isTestError: Boolean,
  val comparisonFailureActualText: String?, val comparisonFailureExpectedText: String?,
  val expectedFilePath: String?, val actualFilePath: String?, val isExpectedFileTemp: Boolean, val isActualFileTemp: Boolean,
  val durationMillis: Long,
)
