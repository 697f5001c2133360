/*
 * Supplies an action timestamp model tied to the run configuration in the action's data context,
 * identified by that configuration's unique ID.
 */
package com.intellij.platform.execution.frontend.split.configurations

import com.intellij.execution.ui.RUN_CONFIGURATION_KEY
import com.intellij.openapi.actionSystem.DataContext
import com.jetbrains.rd.ide.model.ActionTimestampModel
import com.jetbrains.rd.ide.model.RunConfigurationTimestampModel
import com.jetbrains.rdclient.actions.cwm.ActionTimestampModelProvider

class RunConfigurationTimestampModelProvider: ActionTimestampModelProvider {
  override fun createTimestampModel(actionId: String, dataContext: DataContext): ActionTimestampModel? {
    // If the context holds no run configuration, this returns null and the action gets no
    // timestamp model.
    val runConfiguration = RUN_CONFIGURATION_KEY.getData(dataContext) ?: return null
    return RunConfigurationTimestampModel(runConfiguration.uniqueID)
  }
}
