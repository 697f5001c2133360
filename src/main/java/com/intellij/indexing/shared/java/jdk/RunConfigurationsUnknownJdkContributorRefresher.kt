package com.intellij.indexing.shared.java.jdk

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity

private class RunConfigurationsUnknownJdkContributorRefresher : ProjectActivity {
  override suspend fun execute(project: Project) {
    if (isEnabled) {
      // Requesting the service is enough to create it; the activity does nothing else, and nothing
      // when isEnabled is false.
      project.service<RunConfigurationsUnknownJdkContributorRefresherService>()
    }
  }
}
