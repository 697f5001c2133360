/*
 * An exception for a wrong setting whose fix opens the matching settings page.
 */
package com.intellij.profiler

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.openapi.project.Project

/**
 * A wrong setting; the fix opens the settings page [settingsCls].
 */
class MisConfiguredSettingsException(
  private val project: Project,
  message: String,
  private val settingsCls: Class<out Configurable>,
  private val additionalConfiguration: ((Configurable) -> Unit)? = null,
) : MisConfiguredException(message) {
  override val fixActionName: String get() = profilerMessage("profiler.exceptions.misconfigured.fix")

  override fun fixAction(project: Project) {
    // Opens the dialog on settingsCls, then runs the optional extra setup on the configurable
    // shown.
    ShowSettingsUtil.getInstance().showSettingsDialog(project, settingsCls) { additionalConfiguration?.invoke(it) }
  }
}
