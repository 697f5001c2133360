// Stand-in for code-with-me's generated test event base (com.jetbrains.codeWithMe, not available): the run it belongs to.
package com.jetbrains.codeWithMe.model

abstract class TestsModel(val executionId: Long)
