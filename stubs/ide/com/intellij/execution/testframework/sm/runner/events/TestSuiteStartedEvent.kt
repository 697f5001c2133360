// Stand-in for the IDE platform's test suite start event.
package com.intellij.execution.testframework.sm.runner.events

class TestSuiteStartedEvent(val name: String, val id: String, val parentId: String?, val locationUrl: String?, val metainfo: String?,
                            val nodeType: String?, val nodeArgs: String?, val isRunning: Boolean)
