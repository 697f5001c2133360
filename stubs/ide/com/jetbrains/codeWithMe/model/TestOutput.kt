// Stand-in for code-with-me's generated test event TestOutput (com.jetbrains.codeWithMe, not available).
package com.jetbrains.codeWithMe.model

class TestOutput(executionId: Long, val name: String, val id: String, val text: String, val stdOut: Boolean) : TestsModel(executionId)
