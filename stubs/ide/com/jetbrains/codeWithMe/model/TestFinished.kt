// Stand-in for code-with-me's generated test event TestFinished (com.jetbrains.codeWithMe, not available).
package com.jetbrains.codeWithMe.model

class TestFinished(executionId: Long, val name: String, val id: String, val duration: Long?) : TestsModel(executionId)
