/*
 * Maps the text after a path's last dot to a language id, e.g. "a/B.kts" gives "kotlin"; a path
 * with no dot gives null.
 */
package com.intellij.ml.llm.codeEngine

/**
 * Tells code-engine strategies the language of a file by its extension.
 */
object IJLanguageProvider {
  fun languageOf(path: IJVirtualPath): String? = when (path.url.substringAfterLast('.', "")) {
    "kt", "kts" -> "kotlin"
    "java" -> "java"
    else -> null
  }
}
