// Stand-in for the IDE platform's RunManager
package com.intellij.execution

object RunManager {
  @JvmStatic fun suggestUniqueName(str: String, currentNames: Collection<String?>): String {
    if (str !in currentNames) return str
    var i = 1
    while ("$str ($i)" in currentNames) i++
    return "$str ($i)"
  }
}
