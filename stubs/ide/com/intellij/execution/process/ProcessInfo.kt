// Stand-in for the IDE platform's ProcessInfo (a local process seen by the attach dialog)
package com.intellij.execution.process

data class ProcessInfo(val pid: Int, val commandLine: String, val executableName: String, val args: String, val executableCannonicalPath: String? = null) {
  val executableDisplayName: String get() = executableName
}
