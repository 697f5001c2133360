/*
 * The subscription is tied to this Disposable, so it ends when the service is disposed. dispose
 * itself has nothing else to release.
 */
package com.intellij.indexing.shared.java.jdk

import com.intellij.indexing.shared.download.SharedIndexDownloadService
import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.ProjectJdkTable
import com.intellij.openapi.projectRoots.Sdk

/**
 * While it lives, a JDK added to the JDK table (as one that run configurations named and did not find yet) rescans the
 * project, so that JDK's shared indexes are suggested.
 */
internal class RunConfigurationsUnknownJdkContributorRefresherService(private val project: Project) : Disposable {
  init {
    ApplicationManager.getApplication().messageBus.connect(this).subscribe(ProjectJdkTable.JDK_TABLE_TOPIC, object : ProjectJdkTable.Listener {
      // The listener does not look at which JDK was added. Every addition asks the application's
      // download service to rescan this project.
      override fun jdkAdded(jdk: Sdk) = service<SharedIndexDownloadService>().rescanNow(project)
    })
  }

  override fun dispose() = Unit
}
