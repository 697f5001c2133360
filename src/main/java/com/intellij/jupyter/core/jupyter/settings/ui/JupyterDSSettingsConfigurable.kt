/*
 * Builds the Jupyter settings page with the Kotlin UI DSL, binding each control to a property of
 * the shared JupyterDSSettings instance, and one field to NotebookSettings, so the base
 * BoundSearchableConfigurable can reset, compare and apply them. Several setters log a usage event
 * before storing the new value. apply clones the settings before the bound values are written,
 * then publishes the old and new objects on JUPYTER_DS_SETTINGS_TOPIC. The VCS group is added only
 * when its registry flag is on at the moment the panel is built.
 */
package com.intellij.jupyter.core.jupyter.settings.ui

import com.intellij.jupyter.core.editor.settings.JUPYTER_DS_SETTINGS_TOPIC
import com.intellij.jupyter.core.editor.settings.JupyterDSSettings
import com.intellij.jupyter.core.editor.settings.JupyterShowExecutionTimeMode
import com.intellij.jupyter.core.editor.settings.JupyterShowInlineValuesSettingMode
import com.intellij.jupyter.core.fus.JupyterFeaturesCollector
import com.intellij.jupyter.core.jupyter.JupyterBundle
import com.intellij.jupyter.core.jupyter.variables.common.JupyterVarsCollector
import com.intellij.notebooks.visualization.settings.NotebookSettings
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.options.BoundSearchableConfigurable
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.util.registry.Registry
import com.intellij.ui.components.JBCheckBox
import com.intellij.ui.dsl.builder.Cell
import com.intellij.ui.dsl.builder.MutableProperty
import com.intellij.ui.dsl.builder.RightGap
import com.intellij.ui.dsl.builder.RowLayout
import com.intellij.ui.dsl.builder.bindIntText
import com.intellij.ui.dsl.builder.bindSelected
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.builder.selected

/**
 * Display name, help topic and id come from the bundle and the companion constants; the base class
 * handles searching and the modified state through the panel's bindings.
 */
class JupyterDSSettingsConfigurable : BoundSearchableConfigurable(
  JupyterBundle.message("configurable.JupyterSettingsConfigurable.display.name"),
  JUPYTER_DS_HELP_TOPIC,
  JUPYTER_DS_SETTINGS_ID) {

  override fun createPanel(): DialogPanel {
    // Fetched once, so every binding below reads and writes this same instance, which apply later
    // compares against its clone.
    val settings = JupyterDSSettings.getInstance()
    return panel {
      // Declared before use because the inline-values radio group further down depends on this
      // checkbox; it must be assigned in the next rows before that group's enabledIf reads it.
      lateinit var showInline: Cell<JBCheckBox>

      row {
        label(JupyterBundle.message("settings.markdown.scale.percentage.prefix"))
          .gap(RightGap.SMALL).comment(JupyterBundle.message("settings.comment.reopen.editor"))
        intTextField()
          .gap(RightGap.SMALL)
          .bindIntText(settings::markdownScalePercentage)
        label(JupyterBundle.message("settings.markdown.scale.percentage.suffix"))
      }.layout(RowLayout.INDEPENDENT)

      row {
        // The setter logs the new flag together with the notification time currently stored, then
        // saves the flag.
        val enableNotification = checkBox(JupyterBundle.message("settings.notify.after.execution.prefix"))
          .bindSelected({ settings.notifyCellExecution }, { value ->
            JupyterFeaturesCollector.onCellFinishedNotificationSettingChanged(value,
                                                                              settings.cellNotificationTimeSec)
            settings.notifyCellExecution = value
          })
          .gap(RightGap.SMALL)
        intTextField()
          .bindIntText({ settings.cellNotificationTimeSec }, { value ->
            JupyterFeaturesCollector.onCellFinishedNotificationDurationChanged(value)
            settings.cellNotificationTimeSec = value
          })
          .enabledIf(enableNotification.selected)
          .gap(RightGap.SMALL)
        label(JupyterBundle.message("settings.notify.after.execution.suffix")).gap(RightGap.SMALL)
      }.layout(RowLayout.INDEPENDENT)

      row {
        showInline = checkBox(JupyterBundle.message("settings.show.inline.values.in.the.editor"))
          .bindSelected({ settings.showInlineValues }, { value ->
            JupyterVarsCollector.SETTING_CHANGE_EVENT.log(value, settings.showInlineValuesMode)
            settings.showInlineValues = value
          })
      }

      // Each radio button carries one enum constant; the group-level bind below selects the button
      // whose constant equals the stored mode and writes back the chosen one.
      val showInlineValuesEntireNBCheckBox = buttonsGroup {
        row {
          radioButton(JupyterBundle.message("settings.show.inline.values.in.the.editor.mode.current.line"),
                      JupyterShowInlineValuesSettingMode.CURRENT_LINE)
          radioButton(JupyterBundle.message("settings.show.inline.values.in.the.editor.mode.entire.notebook"),
                      JupyterShowInlineValuesSettingMode.ENTIRE_NOTEBOOK)
        }
      }
      // Greyed out while the inline-values checkbox is cleared; a changed mode is logged through
      // MODE_CHANGE_EVENT before it is stored.
      showInlineValuesEntireNBCheckBox.enabledIf(showInline.selected).bind(MutableProperty({ settings.showInlineValuesMode },
                                                                                           { value ->
                                                                                             JupyterVarsCollector.MODE_CHANGE_EVENT.log(value)
                                                                                             settings.showInlineValuesMode =
                                                                                               value
                                                                                           }),
                                                                           JupyterShowInlineValuesSettingMode::class.java)

      row {
        checkBox(JupyterBundle.message("settings.show.python.cells.in.structure"))
          .bindSelected(settings::showPythonCellsInStructure)
      }

      row {
        checkBox(JupyterBundle.message("settings.invert.image.outputs.under.dark.theme"))
          .bindSelected(settings::invertImageOutputs)
          .comment(JupyterBundle.message("settings.comment.reopen.editor"))
      }

      row {
        checkBox(JupyterBundle.message("settings.autorun.markdown"))
          .bindSelected(settings::autorunMarkdown)
          .comment(JupyterBundle.message("settings.autorun.markdown.tooltip"))
      }

      row {
        checkBox(JupyterBundle.message("settings.remote.jupyter.variable.view"))
          .bindSelected(settings::remoteVariableView)
          .comment(JupyterBundle.message("settings.remote.jupyter.variable.view.tooltip"))
      }

      row {
        checkBox(JupyterBundle.message("settings.show.add.cell.popup"))
          .bindSelected(settings::showAddCellPopup)
          .comment(JupyterBundle.message("settings.comment.reopen.editor"))
      }

      val notebookExecutionTimeGroup = buttonsGroup(JupyterBundle.message("settings.execution.time.mode.title")) {
        row {
          radioButton(JupyterBundle.message("settings.execution.time.mode.detailed"), JupyterShowExecutionTimeMode.EXACT)
          radioButton(JupyterBundle.message("settings.execution.time.mode.compact"), JupyterShowExecutionTimeMode.COMPACT)
          radioButton(JupyterBundle.message("settings.execution.time.mode.hidden"), JupyterShowExecutionTimeMode.HIDDEN)
        }
      }
      // Bound like the inline-values group, but the setter stores the mode without logging
      // anything.
      notebookExecutionTimeGroup.bind(MutableProperty({ settings.executionTimeShowMode },
                                                      { value -> settings.executionTimeShowMode = value }),
                                      JupyterShowExecutionTimeMode::class.java)

      row {
        checkBox(JupyterBundle.message("settings.show.timestamp.on.execution.label"))
          .bindSelected(settings::showExecutionTimeOnExecutionLabel)
      }

      row {
        // This value lives in NotebookSettings rather than JupyterDSSettings, so it is not part of
        // the clone taken in apply and does not appear in the published before/after pair.
        val ns = NotebookSettings.getInstance()
        label(JupyterBundle.message("settings.max.output.height.title"))
          .gap(RightGap.SMALL)
          .comment(JupyterBundle.message("settings.max.output.height.hint"))
        intTextField()
          .gap(RightGap.SMALL)
          .bindIntText(ns::outputMaxHeightInEditorLines)
      }

      // Checked only while the panel is being built, so toggling the flag affects the page the
      // next time it is created.
      if (Registry.`is`("jupyter.vcs.commit.without.output.enabled")) {
        group(JupyterBundle.message("settings.vcs.title")) {
          // Assigned in the first row and read by group.enabledIf after the radio buttons exist.
          lateinit var checkBox: Cell<JBCheckBox>

          row {
            checkBox = checkBox(JupyterBundle.message("settings.commit.without.output.clear.notebooks.outputs"))
              .bindSelected(settings::clearNotebooksWithoutOutputs)
          }

          val group = buttonsGroup {
            row {
              // Unlike the groups above, each radio button here binds its own boolean through
              // bindSelected rather than one enum through the group.
              val always = radioButton(JupyterBundle.message("settings.commit.ask.commit.without.output.label")).bindSelected(
                settings::askConfirmationCommitWithoutOutputsIfSizeMore)
              intTextField().bindIntText(settings::commitWithoutOutputsIfSizeMore)
                .gap(RightGap.SMALL)
                .enabledIf(always.selected)
              label(JupyterBundle.message("settings.commit.ask.commit.without.output.suffix"))
            }
            row {
              radioButton(JupyterBundle.message("settings.commit.ask.commit.without.output.always.clear.label"))
                .bindSelected(settings::alwaysClearNotebookOutputs)
            }
          }
          // Disables both radio options while clearing outputs on commit is unchecked.
          group.enabledIf(checkBox.selected)
        }
      }
    }
  }

  override fun apply() {
    // The clone must be taken before super.apply, because the bindings write straight into the
    // singleton; with no copy, before and after would be the same object, so a listener comparing
    // notifyCellExecution false against true would see no change.
    val oldSettings = JupyterDSSettings.getInstance().clone()
    super.apply()
    dsSettingsChanged(oldSettings, JupyterDSSettings.getInstance())
  }

  private fun dsSettingsChanged(before: JupyterDSSettings, after: JupyterDSSettings) {
    // syncPublisher calls each subscriber on the current thread before settingsChanged returns.
    ApplicationManager.getApplication().messageBus.syncPublisher(JUPYTER_DS_SETTINGS_TOPIC)
      .settingsChanged(before, after)
  }

  companion object {
    /**
     * Identifier passed to the base class as the configurable id; the help topic below is passed
     * alongside it.
     */
    private const val JUPYTER_DS_SETTINGS_ID = "Jupyter Settings"
    private const val JUPYTER_DS_HELP_TOPIC = "reference.settings.jupyter"
  }
}
