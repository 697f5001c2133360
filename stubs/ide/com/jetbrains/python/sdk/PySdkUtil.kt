// Stand-in for the Python plug-in's PySdkUtil: the language level of a Python SDK, from its version string.
package com.jetbrains.python.sdk

import com.intellij.openapi.projectRoots.Sdk
import com.jetbrains.python.psi.LanguageLevel

object PySdkUtil {
  @JvmStatic fun getLanguageLevelForSdk(sdk: Sdk?): LanguageLevel =
    sdk?.versionString?.let(LanguageLevel::fromPythonVersion) ?: LanguageLevel.getDefault()
}
