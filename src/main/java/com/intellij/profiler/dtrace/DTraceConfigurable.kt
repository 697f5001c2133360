/*
 * Settings page for the DTrace profiler with three fields: executable path, sampling frequency and
 * command-line arguments. Each field starts from the shared settings state. isModified compares
 * the fields against that state, apply writes them back, and reset reloads them from it.
 */
package com.intellij.profiler.dtrace

import com.intellij.openapi.fileChooser.FileChooserDescriptorFactory
import com.intellij.openapi.options.SearchableConfigurable
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.openapi.util.NlsSafe
import com.intellij.profiler.profilerMessage
import com.intellij.ui.components.JBTextField
import com.intellij.ui.components.fields.IntegerField
import com.intellij.ui.components.textFieldWithBrowseButton
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.panel
import org.jetbrains.annotations.Nls

class DTraceConfigurable(
  private val settings: SimpleProfilerSettingsState,
) : SearchableConfigurable {

  private val executable: TextFieldWithBrowseButton = textFieldWithBrowseButton(
    null,
    "dtrace.executable".profilerMessage(),
    FileChooserDescriptorFactory.createSingleFileDescriptor(),
  ).apply { text = settings.executablePath ?: "" }

  /**
   * Accepts values from 0 up to Integer.MAX_VALUE. The stored frequency serves as both the initial
   * value and the default value.
   */
  private val frequency = IntegerField(null, 0, Integer.MAX_VALUE).apply {
    value = settings.samplingFrequency
    defaultValue = settings.samplingFrequency
  }

  @get:NlsSafe
  private val commandLineStr: String
    get() = settings.defaultCmdArgs.joinToString(" ")
  private val commandLine = JBTextField(commandLineStr)

  override fun isModified(): Boolean =
    executable.text != (settings.executablePath ?: "")
    || frequency.value != settings.samplingFrequency
    || commandLine.text != commandLineStr

  override fun getId(): String = ID
  override fun getDisplayName(): String = "dtrace.name".profilerMessage()
  override fun createComponent(): DialogPanel {
    return panel {
      row("dtrace.executable".profilerMessage().withTrailingColon()) {
        cell(executable).align(AlignX.FILL)
      }
      row("dtrace.sampling.frequency".profilerMessage().withTrailingColon()) {
        cell(frequency)
          .comment("dtrace.comment.sample.per.second".profilerMessage())
          .align(AlignX.FILL)
      }
      row("dtrace.command.line.arguments".profilerMessage().withTrailingColon()) {
        cell(commandLine)
          .comment("dtrace.comment.command.line".profilerMessage())
          .align(AlignX.FILL)
      }
    }
  }


  @Nls
  private fun String.withTrailingColon(): String = "$this:"

  override fun apply() {
    // An empty field stores an empty string here, not null.
    settings.executablePath = executable.text
    settings.samplingFrequency = frequency.value
    // Splits on every single space, so "a  b" becomes [a, "", b], and an argument containing a
    // space becomes two arguments.
    settings.defaultCmdArgs = commandLine.text.split(' ').toMutableList()
  }

  override fun reset() {
    executable.text = settings.executablePath ?: ""
    frequency.value = settings.samplingFrequency
    commandLine.text = commandLineStr
  }

  companion object {
    /**
     * Returned by getId as this page's identifier.
     */
    const val ID: String = "dynamic.analysis.tools.profiler.dtrace"
  }
}
