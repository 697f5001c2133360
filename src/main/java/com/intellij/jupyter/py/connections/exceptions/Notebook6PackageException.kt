package com.intellij.jupyter.py.connections.exceptions

import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.Sdk

/**
 * Notebook 6 cannot start: the SDK's Python has no bundled setuptools and none is installed.
 */
class Notebook6PackageException(
  val project: Project,
  val sdk: Sdk,
  val pythonVersion: String,
  val notebookVersion: String,
) : Exception("notebook $notebookVersion needs setuptools on Python $pythonVersion")
