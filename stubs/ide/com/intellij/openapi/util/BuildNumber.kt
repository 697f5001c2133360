// Stand-in for the IDE platform's BuildNumber: product code and build components, shown as "IC-242.123".
package com.intellij.openapi.util

data class BuildNumber(val productCode: String, val components: List<Int>) {
  fun asStringWithoutProductCode(): String = components.joinToString(".")

  override fun toString(): String = if (productCode.isEmpty()) asStringWithoutProductCode() else "$productCode-${asStringWithoutProductCode()}"

  companion object {
    /** "IC-242.123" or "242.123". */
    @JvmStatic
    fun fromString(version: String): BuildNumber? {
      val code = version.substringBefore('-', "")
      // SNAPSHOT or * parts, which the platform accepts, give null here.
      val components = version.substringAfter('-').split('.').map { it.toIntOrNull() ?: return null }
      return BuildNumber(code, components)
    }
  }
}
