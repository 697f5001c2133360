package com.intellij.ml.llm.kotlin.completion.cloud.codeEngine

import com.intellij.openapi.project.Project

/**
 * Gives code-engine strategies the Kotlin declarations of files in [project].
 */
class IJKotlinDeclarationsProvider(val project: Project)
