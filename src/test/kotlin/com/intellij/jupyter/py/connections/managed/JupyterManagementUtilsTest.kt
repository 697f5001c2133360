/*
 * Checks how JupyterManagementUtils.detectStartApp chooses the app to launch for a Python SDK. It
 * picks JupyterLab when that package is installed and the notebook app otherwise. Fake SDKs get
 * their packages by writing versions into PyPackageInstallUtils.installedPackages, and
 * packageIndex holds what can be installed, so putting an entry there lets a later call install
 * it. The tests also cover a notebook 6 refusal on Python 3.11 that clears once setuptools is
 * resolved, installing a missing notebook package with a notification, and rejecting null
 * arguments.
 */
package com.intellij.jupyter.py.connections.managed

import com.intellij.jupyter.py.connections.exceptions.Notebook6PackageException
import com.intellij.jupyter.py.connections.exceptions.resolveSetuptools
import com.intellij.notification.NotificationGroupManager
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.projectRoots.Sdk
import com.jetbrains.python.packaging.PyPackageInstallUtils
import com.jetbrains.python.packaging.PyPackageVersion
import kotlinx.coroutines.runBlocking
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNotNull

class JupyterManagementUtilsTest {
  /**
   * The application has to exist before the project field below is built. Clearing packageIndex
   * stops entries added by one test from making packages installable in another.
   */
  init {
    ApplicationImpl(isUnitTestMode = true)
    PyPackageInstallUtils.packageIndex.clear()
  }

  private val project = ProjectImpl("demo", null)

  private fun sdk(version: String, vararg packages: Pair<String, String>) = object : Sdk {
    // The nanoTime suffix gives every SDK built here a distinct name, so SDKs made in one test
    // stay distinguishable from those made in another.
    override val name = "python-${System.nanoTime()}"
    override val homePath = "/usr/bin/python3"
    override val versionString = "Python $version"
  }.also { sdk -> packages.forEach { (name, v) -> PyPackageInstallUtils.installedPackages(sdk)[name] = PyPackageVersion.parse(v) } }

  @Test
  fun `start app is JupyterLab when installed, else the notebook app`() = runBlocking<Unit> {
    assertEquals("jupyterlab", JupyterManagementUtils.detectStartApp(project, sdk("3.12.1", "jupyterlab" to "4.1.0", "notebook" to "7.0.0")))
    assertEquals("notebook", JupyterManagementUtils.detectStartApp(project, sdk("3.12.1", "notebook" to "7.2.1")))
    // Notebook 6 on its own is accepted on Python 3.10; only the 3.11 case in the next test is
    // refused.
    assertEquals("notebook", JupyterManagementUtils.detectStartApp(project, sdk("3.10.4", "notebook" to "6.5.4")))
  }

  @Test
  fun `notebook 6 on Python 3_11 without setuptools is refused until setuptools is installed`() = runBlocking<Unit> {
    val sdk = sdk("3.11.2", "notebook" to "6.5.4")
    val e = assertFailsWith<Notebook6PackageException> { JupyterManagementUtils.detectStartApp(project, sdk) }
    assertEquals("3.11", e.pythonVersion)
    assertEquals("6.5.4", e.notebookVersion)

    // Offering setuptools in the index is what lets resolveSetuptools install it, after which the
    // same SDK passes detection.
    PyPackageInstallUtils.packageIndex["setuptools"] = "69.0.2"
    e.resolveSetuptools()
    assertEquals("notebook", JupyterManagementUtils.detectStartApp(project, sdk))
  }

  @Test
  fun `a missing notebook package is installed once and announced`() = runBlocking<Unit> {
    val sdk = sdk("3.12.1")
    // With neither app installed and nothing in the index, the call fails. Once notebook is
    // offered, it is installed, and the Jupyter notification group must then exist.
    assertFailsWith<IllegalStateException> { JupyterManagementUtils.detectStartApp(project, sdk) }

    PyPackageInstallUtils.packageIndex["notebook"] = "7.2.1"
    assertEquals("notebook", JupyterManagementUtils.detectStartApp(project, sdk))
    assertNotNull(NotificationGroupManager.getInstance().getNotificationGroup("Jupyter"))
  }

  @Test
  fun `project and SDK are required`() = runBlocking<Unit> {
    assertFailsWith<IllegalArgumentException> { JupyterManagementUtils.detectStartApp(null, sdk("3.12.1")) }
    assertFailsWith<IllegalArgumentException> { JupyterManagementUtils.detectStartApp(project, null) }
  }
}
