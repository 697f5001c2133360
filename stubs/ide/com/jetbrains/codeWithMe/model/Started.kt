// Stand-in for code-with-me's generated test event Started (com.jetbrains.codeWithMe, not available).
package com.jetbrains.codeWithMe.model

class Started(executionId: Long) : TestsModel(executionId)
