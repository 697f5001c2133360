// Stand-in for the IDE platform's UniqueNameGenerator
package com.intellij.util.text

object UniqueNameGenerator {
  @JvmStatic fun generateUniqueName(defaultName: String, prefix: String, suffix: String, beforeNumber: String, afterNumber: String, validator: (String) -> Boolean): String {
    val candidate = prefix + defaultName + suffix
    if (validator(candidate)) return candidate
    var i = 2
    while (true) {
      val name = prefix + defaultName + beforeNumber + i + afterNumber + suffix
      if (validator(name)) return name
      i++
    }
  }

  @JvmStatic fun generateUniqueName(defaultName: String, validator: (String) -> Boolean): String = generateUniqueName(defaultName, "", "", "", "", validator)
}
