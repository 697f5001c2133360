// Stand-in for code-with-me's generated external system task id (com.jetbrains.codeWithMe, not available).
package com.jetbrains.codeWithMe.model

data class ExternalSystemTaskIdModel(val id: String)
