// Stand-in for the IDE platform's RUN_CONFIGURATION_KEY: the run configuration an action works on.
package com.intellij.execution.ui

import com.intellij.execution.RunnerAndConfigurationSettings
import com.intellij.openapi.actionSystem.DataKey

@JvmField val RUN_CONFIGURATION_KEY: DataKey<RunnerAndConfigurationSettings> = DataKey.create("RUN_CONFIGURATION")
