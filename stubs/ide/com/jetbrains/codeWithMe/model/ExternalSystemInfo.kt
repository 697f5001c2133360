// Stand-in for code-with-me's generated external build of a session (com.jetbrains.codeWithMe, not available).
package com.jetbrains.codeWithMe.model

data class ExternalSystemInfo(val taskId: ExternalSystemTaskIdModel, val executionName: String)
