// Stand-in for code-with-me's generated additional debugger tabs (com.jetbrains.codeWithMe, not available): the tabs and the selected one.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.util.reactive.ViewableList

class AdditionalSessionTabsModel {
  val tabs = ViewableList<SessionTabInfo>()
  val selectedTab = RdProperty<String?>(null)
}
