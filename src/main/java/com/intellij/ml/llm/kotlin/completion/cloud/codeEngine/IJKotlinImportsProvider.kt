package com.intellij.ml.llm.kotlin.completion.cloud.codeEngine

import com.intellij.openapi.project.Project

/**
 * Gives code-engine strategies the Kotlin imports of files in [project].
 */
class IJKotlinImportsProvider(val project: Project)
