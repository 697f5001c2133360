// Stand-in for the Python plug-in's package installer: the packages installed in each SDK, installed from a package index the host fills.
package com.jetbrains.python.packaging

import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.Sdk
import java.util.concurrent.ConcurrentHashMap

object PyPackageInstallUtils {
  /** Package name to the version an install gets. */
  val packageIndex: MutableMap<String, String> = ConcurrentHashMap()
  private val installed = ConcurrentHashMap<String, MutableMap<String, PyPackageVersion>>()
  private val initialized = ConcurrentHashMap.newKeySet<String>()

  fun installedPackages(sdk: Sdk): MutableMap<String, PyPackageVersion> = installed.getOrPut(sdk.name) { ConcurrentHashMap() }

  suspend fun initPackages(project: Project, sdk: Sdk) {
    initialized += sdk.name
    installedPackages(sdk)
  }

  fun getPackageVersion(project: Project, sdk: Sdk, name: String): PyPackageVersion? {
    check(sdk.name in initialized) { "Packages of ${sdk.name} are not loaded" }
    return installedPackages(sdk)[name.lowercase()]
  }

  suspend fun installPackage(project: Project, sdk: Sdk, name: String): Result<Unit> = runCatching {
    val version = packageIndex[name.lowercase()] ?: throw IllegalStateException("No package '$name' in the index")
    installedPackages(sdk)[name.lowercase()] = PyPackageVersion.parse(version)
  }
}
