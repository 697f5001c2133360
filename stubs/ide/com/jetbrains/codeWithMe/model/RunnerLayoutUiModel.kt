// Stand-in for code-with-me's generated run tab layout (com.jetbrains.codeWithMe, not available): default tabs and contents.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ui.bindable.BeActionGroupModel
import com.jetbrains.rd.ui.bindable.BeControl

class RunnerLayoutUiModel(val defaultTabs: List<Tab>, val contents: List<ContentModel>, val moveToGridActionEnabled: Boolean) {
  data class Tab(val index: Int, val label: String?, val icon: IconModel?)

  data class ContentModel(
    val id: String, val component: BeControl?, val displayName: String, val icon: IconModel?, val actions: BeActionGroupModel?,
    val closable: Boolean, val tabIndex: Int, val placeInGrid: String, val defaultIsMinimized: Boolean,
  )
}
