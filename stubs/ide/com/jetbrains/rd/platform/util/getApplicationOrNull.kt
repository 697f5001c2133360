// Stand-in for the rd platform's getApplicationOrNull (com.jetbrains.rd, not available).
package com.jetbrains.rd.platform.util

import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager

fun getApplicationOrNull(): Application? = runCatching { ApplicationManager.getApplication() }.getOrNull()
