package com.intellij.ml.llm.completion.cloud

import com.intellij.openapi.project.Project

/**
 * One cloud completion request: the project it is made in and the file it completes.
 */
class CloudCompletionRequest(val project: Project, val fileUrl: String)
