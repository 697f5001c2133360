/*
 * Keeps only the project; FileSearch is a nested object with no members.
 */
package com.intellij.ml.llm.codeEngine

import com.intellij.openapi.project.Project

/**
 * The workspace (project content) that code-engine strategies search; [FileSearch] finds files in it.
 */
class IJProjectWorkspaceProvider(val project: Project) {
  object FileSearch
}
