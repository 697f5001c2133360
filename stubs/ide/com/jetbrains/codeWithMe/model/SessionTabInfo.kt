// Stand-in for code-with-me's generated additional debugger tab (com.jetbrains.codeWithMe, not available): its backend view and id.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ui.bindable.BeControl

data class SessionTabInfo(val tabId: String, val beTab: BeControl)
