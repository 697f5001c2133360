/*
 * Shortens C++ function names by cutting template argument lists and, optionally, the parameter
 * list. Lines starting with 0x or containing square brackets are returned unchanged.
 */
package com.intellij.profiler

// Removes templates from a C++ function line; if [dropArgs] is set, the argument list is removed as well
fun fastRemoveCppFunctionArgs(line: String, dropArgs: Boolean): String {
  if (line.startsWith("0x")) return line
  if (line.contains('[') || line.contains(']')) return line

  var beforeTemplates = removeTemplates(line)

  if (!dropArgs) return beforeTemplates

  // Cuts at the last '(' only; "foo<int>(int)" becomes "foo(int)" and then "foo". With no '(' the
  // whole string is kept.
  return beforeTemplates.substringBeforeLast('(')
}

/**
 * Drops the first balanced <...> group and recurses on the text after it: "a<b<c>>::f<d>()"
 * becomes "a" plus "::f()". A '>' with no open '<' is kept, and an unclosed '<' leaves the rest
 * untouched.
 */
private fun removeTemplates(line: String): String {
  var templateStartIndex = -1
  var openTemplateCount = 0
  var templateEndIndex = -1

  for (i in 0 until line.length) {
    if (line[i] == '<') {
      if (openTemplateCount == 0) {
        templateStartIndex = i
      }
      openTemplateCount++
    }
    else if (line[i] == '>' && openTemplateCount > 0) {
      openTemplateCount--
      if (openTemplateCount == 0) {
        templateEndIndex = i
        break
      }
    }
  }

  // template not found
  if (templateEndIndex == -1) {
    return line
  }


  val sb = StringBuilder()
  sb.append(line.substring(0, templateStartIndex))
  sb.append(removeTemplates(line.substring(templateEndIndex + 1)))
  return sb.toString()
}
