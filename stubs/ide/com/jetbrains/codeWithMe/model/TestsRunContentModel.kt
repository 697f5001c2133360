// Stand-in for code-with-me's generated test run model (com.jetbrains.codeWithMe, not available): test events from the backend, navigation requests to it.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.Signal

class TestsRunContentModel {
  val testEvent = Signal<TestsModel>()
  val navigate = Signal<TestNavigation>()
}
