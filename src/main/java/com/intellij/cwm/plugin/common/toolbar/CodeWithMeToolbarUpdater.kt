/*
 * Refreshes all action toolbars whenever a CodeWithMeToolbarUpdater is constructed: the init block
 * launches one coroutine in the given scope, which runs on the EDT under the local client id.
 */
package com.intellij.cwm.plugin.common.toolbar

import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.intellij.openapi.actionSystem.impl.ActionToolbarImpl
import com.intellij.openapi.application.EDT
import com.intellij.openapi.rd.util.launchOnUi
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CodeWithMeToolbarUpdater(coroutineScope: CoroutineScope) {
  init {
    updateAllToolbars(coroutineScope)
  }
}

private fun updateAllToolbars(serviceLifetime: Lifetime) {
  serviceLifetime.launchOnUi(ClientId.localId.asContextElement()) {
    ActionToolbarImpl.updateAllToolbarsImmediately()
  }
}

private fun updateAllToolbars(coroutineScope: CoroutineScope) {
  // Toolbar updates touch Swing components and so need the EDT, while the ClientId element makes
  // the refresh run as the local client.
  coroutineScope.launch(Dispatchers.EDT + ClientId.localId.asContextElement()) {
    ActionToolbarImpl.updateAllToolbarsImmediately()
  }
}
