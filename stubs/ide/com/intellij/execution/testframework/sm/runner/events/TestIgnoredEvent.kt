// Stand-in for the IDE platform's ignored test event.
package com.intellij.execution.testframework.sm.runner.events

class TestIgnoredEvent(val name: String, val id: String, val ignoreComment: String, val stacktrace: String?)
