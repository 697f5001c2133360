// Stand-in for code-with-me's generated piece of console output (com.jetbrains.codeWithMe, not available).
package com.jetbrains.codeWithMe.model

data class ConsoleOutputModel(val type: ConsoleContentTypeModel, val text: String)
