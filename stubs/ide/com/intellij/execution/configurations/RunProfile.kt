// Stand-in for the IDE platform's RunProfile: something that can be run.
package com.intellij.execution.configurations

interface RunProfile {
  val name: String
  val icon: javax.swing.Icon? get() = null
}
