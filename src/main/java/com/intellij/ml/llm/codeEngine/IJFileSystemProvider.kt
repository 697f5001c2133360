/*
 * Groups two objects that have no state or behavior of their own.
 */
package com.intellij.ml.llm.codeEngine

/**
 * File-system access for code-engine strategies: [Select] chooses files, [Read] reads them.
 */
object IJFileSystemProvider {
  object Select
  object Read
}
