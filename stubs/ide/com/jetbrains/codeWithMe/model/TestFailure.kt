// Stand-in for code-with-me's generated test event TestFailure (com.jetbrains.codeWithMe, not available).
package com.jetbrains.codeWithMe.model

class TestFailure(executionId: Long, val name: String, val id: String, val message: String, val stacktrace: String?, val error: Boolean, val actual: String?, val expected: String?) : TestsModel(executionId)
