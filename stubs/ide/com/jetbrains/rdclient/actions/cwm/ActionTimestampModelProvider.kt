// Stand-in for the thin client's action timestamp providers (com.jetbrains.rdclient, not available): tell the backend what a client action acted on.
package com.jetbrains.rdclient.actions.cwm

import com.intellij.openapi.actionSystem.DataContext
import com.jetbrains.rd.ide.model.ActionTimestampModel

interface ActionTimestampModelProvider {
  fun createTimestampModel(actionId: String, dataContext: DataContext): ActionTimestampModel?
}
