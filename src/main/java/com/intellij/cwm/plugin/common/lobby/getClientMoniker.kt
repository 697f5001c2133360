package com.intellij.cwm.plugin.common.lobby

import com.jetbrains.codeWithMe.protocol.GuestClientInfo

/** How the lobby names a guest's client: its product and build. */
fun getClientMoniker(info: GuestClientInfo): String = "${info.productCode}-${info.buildNumber}"
