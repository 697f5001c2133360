/*
 * Chooses which Jupyter app to start for a Python SDK, and installs the notebook package if
 * neither JupyterLab nor notebook is found. The public entry point checks its arguments, times the
 * whole search and falls back to the notebook value. The inner overload reads installed package
 * versions and prefers jupyterlab. For notebook below 7 it throws Notebook6PackageException when
 * setuptools is missing on Python 3.11 or newer. After one install attempt it calls itself with
 * tryInstall false, so each call installs at most once.
 */
package com.intellij.jupyter.py.connections.managed

import com.intellij.jupyter.core.fus.JupyterFeaturesCollector
import com.intellij.jupyter.core.fus.JupyterInstallSource
import com.intellij.jupyter.core.jupyter.connections.fus.JupyterConnectionsCollector
import com.intellij.jupyter.core.jupyter.notification.JupyterNotification
import com.intellij.jupyter.py.connections.exceptions.Notebook6PackageException
import com.intellij.jupyter.py.utils.JupyterPyBundle
import com.intellij.notification.NotificationType
import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.util.NlsSafe
import com.jetbrains.python.packaging.PyPackageInstallUtils
import com.jetbrains.python.psi.LanguageLevel
import com.jetbrains.python.sdk.PySdkUtil

internal object JupyterManagementUtils {
  private const val NOTEBOOK_START = "notebook"

  private const val JUPYTER_LAB_START = "jupyterlab"

  @NlsSafe
  const val NOTEBOOK_PACKAGE = "notebook"

  const val SETUP_TOOLS_PACKAGE = "setuptools"

  private const val JUPYTER_LAB_PACKAGE = "jupyterlab"

  suspend fun detectStartApp(project: Project?, sdk: Sdk?): String {
    require(project != null) { "Project must be not null" }
    require(sdk != null) { "Python SDK must be not null" }
    val startTime = System.currentTimeMillis()
    return try {
      // A null here means nothing was found even after installing, which still yields the notebook
      // value.
      detectStartApp(project, sdk, tryInstall = true) ?: NOTEBOOK_START
    }
    finally {
      // Runs in finally, so the elapsed time is logged even when detection throws.
      JupyterConnectionsCollector.logManagedServerInitTime(System.currentTimeMillis() - startTime)
    }
  }

  suspend fun detectStartApp(project: Project, sdk: Sdk, tryInstall: Boolean = true): String? {
    // Runs before any getPackageVersion lookup below.
    PyPackageInstallUtils.initPackages(project, sdk)
    // JupyterLab wins whenever it is installed, whatever notebook version is present.
    PyPackageInstallUtils.getPackageVersion(project, sdk, JUPYTER_LAB_PACKAGE)?.let {
      return JUPYTER_LAB_START
    }
    PyPackageInstallUtils.getPackageVersion(project, sdk, NOTEBOOK_PACKAGE)?.let {
      if (it.isOrGreaterThan(7)) {
        return NOTEBOOK_START
      }
      if (it.lessThan(7)) {
        // notebook 6 needs setuptools, which is no longer bundled starting with Python 3.11
        val pythonVersion = PySdkUtil.getLanguageLevelForSdk(sdk)
        val isSetuptoolsInstalled = PyPackageInstallUtils.getPackageVersion(project, sdk, SETUP_TOOLS_PACKAGE) != null
        val isPythonNew = pythonVersion.isAtLeast(LanguageLevel.PYTHON311)
        // For example, notebook 6.5 on Python 3.12 without setuptools throws. On Python 3.10, or
        // with setuptools installed, it returns the notebook value.
        if (!isSetuptoolsInstalled && isPythonNew) {
          throw Notebook6PackageException(project, sdk, pythonVersion.toPythonVersion(), it.toCompactString())
        }
        return NOTEBOOK_START
      }
    }

    // This point is reached only when no jupyterlab and no handled notebook version was found.
    if (!tryInstall) {
      return null
    }

    notifyThatNotebooksIsDownloading(project)
    PyPackageInstallUtils.installPackage(project, sdk, NOTEBOOK_PACKAGE)
      .onFailure {
        JupyterFeaturesCollector.jupyterPackageInstallResult(JupyterInstallSource.RUN_DIALOG, false)
      }
      .onSuccess {
        JupyterFeaturesCollector.jupyterPackageInstallResult(JupyterInstallSource.RUN_DIALOG, true)
        notifyThatJupyterPackageDownloadIsFinished(project)
      }
      .getOrThrow()

    // Re-checks the versions after installing. A second miss returns null instead of installing
    // again.
    return detectStartApp(project, sdk, tryInstall = false)
  }

  private fun notifyThatNotebooksIsDownloading(project: Project) {
    val mess = JupyterPyBundle.message("jupyter.server.download.package.started", NOTEBOOK_PACKAGE)
    JupyterNotification.JUPYTER_NOTIFICATION_GROUP.createNotification(mess, NotificationType.INFORMATION).notify(project)
    // The start message goes to both notification groups, but the finish message goes only to the
    // Jupyter group.
    JupyterNotification.EVENT_LOG_NOTIFICATION_GROUP.createNotification(mess, NotificationType.INFORMATION).notify(project)
  }

  private fun notifyThatJupyterPackageDownloadIsFinished(project: Project) {
    val mess = JupyterPyBundle.message("jupyter.server.download.package.finished", NOTEBOOK_PACKAGE)
    JupyterNotification.JUPYTER_NOTIFICATION_GROUP.createNotification(mess, NotificationType.INFORMATION).notify(project)
  }
}
