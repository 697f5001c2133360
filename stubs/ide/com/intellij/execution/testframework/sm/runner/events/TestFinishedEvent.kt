// Stand-in for the IDE platform's test finish event.
package com.intellij.execution.testframework.sm.runner.events

class TestFinishedEvent(val name: String, val id: String, val duration: Long?)
