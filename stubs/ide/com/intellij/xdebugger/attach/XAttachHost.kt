// Stand-in for the IDE platform's XAttachHost
package com.intellij.xdebugger.attach

import com.intellij.execution.process.ProcessInfo

interface XAttachHost {
  fun getProcessList(): List<ProcessInfo>
}
