// Stand-in for the IDE platform's nullize
package com.intellij.util.text

fun String?.nullize(nullizeSpaces: Boolean = false): String? = if (this == null || isEmpty() || (nullizeSpaces && isBlank())) null else this
