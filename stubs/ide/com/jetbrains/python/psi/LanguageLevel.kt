// Stand-in for the Python plug-in's LanguageLevel: a Python language version.
package com.jetbrains.python.psi

enum class LanguageLevel(val major: Int, val minor: Int) {
  PYTHON27(2, 7), PYTHON36(3, 6), PYTHON37(3, 7), PYTHON38(3, 8), PYTHON39(3, 9), PYTHON310(3, 10),
  PYTHON311(3, 11), PYTHON312(3, 12), PYTHON313(3, 13);

  fun isAtLeast(other: LanguageLevel): Boolean = compareTo(other) >= 0
  fun toPythonVersion(): String = "$major.$minor"

  companion object {
    @JvmStatic fun getDefault(): LanguageLevel = PYTHON312

    /** The level of a version like "3.11.4"; the nearest lower known level for versions in between. */
    @JvmStatic fun fromPythonVersion(version: String): LanguageLevel? {
      val (major, minor) = Regex("""(\d+)\.(\d+)""").find(version)?.destructured ?: return null
      return entries.lastOrNull { it.major < major.toInt() || (it.major == major.toInt() && it.minor <= minor.toInt()) }
    }
  }
}
