// Stand-in for code-with-me's generated test event Uncapture (com.jetbrains.codeWithMe, not available).
package com.jetbrains.codeWithMe.model

class Uncapture(executionId: Long, val output: ConsoleOutputModel) : TestsModel(executionId)
