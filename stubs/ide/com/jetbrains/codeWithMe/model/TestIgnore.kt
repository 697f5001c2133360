// Stand-in for code-with-me's generated test event TestIgnore (com.jetbrains.codeWithMe, not available).
package com.jetbrains.codeWithMe.model

class TestIgnore(executionId: Long, val name: String, val id: String, val comment: String, val stacktrace: String?) : TestsModel(executionId)
