/*
 * Installs the setuptools package into the SDK of the project that this Notebook6PackageException
 * refers to.
 */
package com.intellij.jupyter.py.connections.exceptions

import com.intellij.jupyter.py.connections.managed.JupyterManagementUtils
import com.jetbrains.python.packaging.PyPackageInstallUtils

internal suspend fun Notebook6PackageException.resolveSetuptools() {
  PyPackageInstallUtils.installPackage(project, sdk, JupyterManagementUtils.SETUP_TOOLS_PACKAGE)
}
