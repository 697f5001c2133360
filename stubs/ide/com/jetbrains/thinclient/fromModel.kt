// Stand-in for the thin client's conversions from protocol models (com.jetbrains.thinclient, not available).
package com.jetbrains.thinclient

import com.intellij.execution.ui.ConsoleViewContentType
import com.jetbrains.codeWithMe.model.ConsoleContentTypeModel

fun ConsoleContentTypeModel.fromModel(): ConsoleViewContentType = ConsoleViewContentType(name, attributesKey)
