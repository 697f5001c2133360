// Stand-in for the IDE platform's test start event.
package com.intellij.execution.testframework.sm.runner.events

class TestStartedEvent(val name: String, val id: String, val parentId: String?, val locationUrl: String?, val metainfo: String?,
                       val nodeType: String?, val nodeArgs: String?, val isRunning: Boolean)
