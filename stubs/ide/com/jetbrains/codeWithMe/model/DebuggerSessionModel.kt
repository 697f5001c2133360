// Stand-in for code-with-me's generated debugger session model (com.jetbrains.codeWithMe, not available); only what the client code reads so far.
package com.jetbrains.codeWithMe.model

class DebuggerSessionModel {
  val additionalSessionTabs = AdditionalSessionTabsModel()
}
