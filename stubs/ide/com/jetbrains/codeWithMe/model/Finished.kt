// Stand-in for code-with-me's generated test event Finished (com.jetbrains.codeWithMe, not available).
package com.jetbrains.codeWithMe.model

class Finished(executionId: Long) : TestsModel(executionId)
