// Stand-in for the IDE platform's ProcessEvent
package com.intellij.execution.process

import java.util.EventObject

class ProcessEvent @JvmOverloads constructor(val processHandler: ProcessHandler, val text: String? = null, val exitCode: Int = 0) : EventObject(processHandler)
