// Stand-in for the IDE platform's test output event.
package com.intellij.execution.testframework.sm.runner.events

class TestOutputEvent(val name: String, val id: String, val text: String, val isStdOut: Boolean)
