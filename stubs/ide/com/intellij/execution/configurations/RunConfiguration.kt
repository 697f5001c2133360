// Stand-in for the IDE platform's RunConfiguration: a named, stored run profile of a project.
package com.intellij.execution.configurations

import com.intellij.openapi.project.Project

interface RunConfiguration : RunProfile {
  val project: Project
}
