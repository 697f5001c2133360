package com.intellij.ml.llm.kotlin.completion.cloud.codeEngine

import com.intellij.openapi.project.Project

/**
 * Gives code-engine strategies the Kotlin package of files in [project].
 */
class IJKotlinPackageProvider(val project: Project)
