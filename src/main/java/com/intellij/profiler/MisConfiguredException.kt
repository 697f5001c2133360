/*
 * Validates profiler settings (a tool path, a sampling frequency, an output directory) and returns
 * null when a value passes or a MisConfiguredSettingsException built from the project, a localized
 * message and the given Configurable class when it fails. MisConfiguredException is the abstract
 * base: it carries the user-facing message and makes subclasses supply a named fix action that
 * takes the project.
 */
package com.intellij.profiler

import org.jetbrains.annotations.Nls
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project
import java.nio.file.Files
import java.nio.file.Path

fun validateLocalPath(path : String, name : String, project : Project, settingsCls: Class<out Configurable>,
                      additionalConfiguration: ((Configurable) -> Unit)? = null): MisConfiguredException? = validateLocalPath(Path.of(path), name, true, project, settingsCls, additionalConfiguration)

/**
 * Emptiness is checked before existence, so an empty path reports "not set" even with
 * checkFilePathExist on. The String overload above always passes true, so it also requires the
 * file to exist.
 */
fun validateLocalPath(path : Path, name : String, checkFilePathExist : Boolean, project : Project, settingsCls: Class<out Configurable>,
                      additionalConfiguration: ((Configurable) -> Unit)? = null): MisConfiguredException? =
  when {
    path.toString().isEmpty() -> MisConfiguredSettingsException(project,
                                                               profilerMessage("path.is.not.set", name), settingsCls, additionalConfiguration)
    checkFilePathExist && !Files.exists(path) -> MisConfiguredSettingsException(project, profilerMessage("cant.find.file.at.path", name, path), settingsCls, additionalConfiguration)
    else -> null
  }

/**
 * Zero or negative values fail: 0 gives an exception, 1 gives null; the inferred return type is
 * nullable.
 */
fun validateFrequency(freq : Int, project : Project, settingsCls: Class<out Configurable>) =
  if (freq <= 0) {
    MisConfiguredSettingsException(project, profilerMessage("profiler.exceptions.invalid.frequency", freq), settingsCls)
  } else null

fun validateOutputDirectory(directory : Path, checkFilePathExist : Boolean, project : Project, settingsCls: Class<out Configurable>) : MisConfiguredException? {
  // Unlike validateLocalPath, an empty directory is accepted rather than reported.
  if (directory.toString().isEmpty()) {
    // an empty path is allowed in settings
    return null
  }
  if (!checkFilePathExist) return null
  var message : String? = null
  // Existence is tested before writability, so a missing directory reports only the not-exist
  // message.
  if (!Files.exists(directory)) {
    message = profilerMessage("profiler.exception.misconfig.dir.not.exist")
  }
  else if (!Files.isWritable(directory)) {
    message = profilerMessage("profiler.exception.misconfig.dir.cannotWrite")
  }

  if (message != null) {
    return MisConfiguredSettingsException(project, message, settingsCls)
  }
  return null
}

/**
 * The profiler can't start because something is set up wrongly; [fixAction] opens what fixes it.
 */
abstract class MisConfiguredException(@Nls val userFriendlyMessage: String) : Exception(userFriendlyMessage) {
  @get:Nls
  abstract val fixActionName: String

  abstract fun fixAction(project: Project)
}
