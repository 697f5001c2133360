package com.intellij.ml.llm.codeEngine

/**
 * Gives code-engine strategies the open documents of a project.
 */
object IJProjectDocumentProvider
