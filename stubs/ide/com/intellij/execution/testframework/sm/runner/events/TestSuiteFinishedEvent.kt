// Stand-in for the IDE platform's test suite finish event.
package com.intellij.execution.testframework.sm.runner.events

class TestSuiteFinishedEvent(val name: String, val id: String)
