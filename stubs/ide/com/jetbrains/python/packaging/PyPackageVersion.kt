// Stand-in for the Python plug-in's package version: dotted numeric release parts.
package com.jetbrains.python.packaging

data class PyPackageVersion(val release: List<Int>) {
  val major: Int get() = release.firstOrNull() ?: 0

  fun isOrGreaterThan(major: Int): Boolean = this.major >= major
  fun lessThan(major: Int): Boolean = this.major < major
  fun toCompactString(): String = release.joinToString(".")

  companion object {
    fun parse(version: String): PyPackageVersion =
      PyPackageVersion(version.split('.').map { part -> part.takeWhile(Char::isDigit).toIntOrNull() ?: 0 })
  }
}
