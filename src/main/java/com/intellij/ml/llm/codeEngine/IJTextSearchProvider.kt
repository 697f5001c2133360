/*
 * A sealed pair, Plain and Regex, with identical fields: the project and its workspace provider.
 * The subclass alone tells which kind of search is meant, so callers choose the mode by type.
 */
package com.intellij.ml.llm.codeEngine

import com.intellij.openapi.project.Project

/**
 * Text search over a project's workspace, by plain text or by regular expression.
 */
sealed class IJTextSearchProvider(val project: Project, val workspaceProvider: IJProjectWorkspaceProvider) {
  class Plain(project: Project, workspaceProvider: IJProjectWorkspaceProvider) : IJTextSearchProvider(project, workspaceProvider)
  class Regex(project: Project, workspaceProvider: IJProjectWorkspaceProvider) : IJTextSearchProvider(project, workspaceProvider)
}
