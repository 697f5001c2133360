// Stand-in for code-with-me's generated test event BuildTreeEnded (com.jetbrains.codeWithMe, not available).
package com.jetbrains.codeWithMe.model

class BuildTreeEnded(executionId: Long) : TestsModel(executionId)
