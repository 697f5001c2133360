/*
 * Builds the shared-indexes settings page from the registered suggester extensions that report
 * themselves available for the project, grouped by mode. MigratedToKotlinUiDsl2 suggesters draw
 * straight into the page. The others get a legacy panel, which is registered with the page as
 * integrated. Applying changed settings asks the download service to rescan the project.
 */
package com.intellij.indexing.shared.download

import com.intellij.indexing.shared.message.SharedIndexesBundle
import com.intellij.openapi.components.service
import com.intellij.openapi.extensions.BaseExtensionPointName
import com.intellij.openapi.options.BoundConfigurable
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogPanel
import com.intellij.ui.dsl.builder.BottomGap
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.TopGap
import com.intellij.ui.dsl.builder.panel

class SharedIndexConfigurable(val project: Project) :
  BoundConfigurable(SharedIndexesBundle.message("configuration.displayName"), "shared-indexes-settings"),
  Configurable.VariableProjectAppLevel,
  Configurable.WithEpDependencies {
  override fun getDependencies(): Collection<BaseExtensionPointName<*>> = mutableListOf(EP_NAME)

  override fun createPanel(): DialogPanel {
    // groupBy keeps modes in the order they first appear in the extension list, and keeps
    // suggesters in list order within each mode.
    val newSuggestions = EP_NAME
      .extensionList
      .filter { it.isAvailableFor(project) }
      .groupBy { it.mode }

    val subPanels = ArrayList<DialogPanel?>()
    val result = panel {
      for ((mode, suggesters) in newSuggestions) {
        for (suggester in suggesters) {
          subPanels.add(buildSettingsPanel(suggester, mode.toString()))
        }
      }
    }
    // Registration waits until the builder has returned result; null entries are the migrated
    // suggesters.
    subPanels.filterNotNull().forEach {
      result.registerIntegratedPanel(it)
    }
    return result
  }

  /**
   * Suggesters migrated to the new UI DSL build directly into the receiver and yield `null`;
   * legacy ones get their own panel, which is returned so it can be registered as integrated.
   */
  private fun Panel.buildSettingsPanel(suggestion: SharedIndexSuggesterConfigurable, key: String): DialogPanel? {
    if (suggestion is MigratedToKotlinUiDsl2) {
      suggestion.buildSettingsPanel(disposable!!, project, this)
      return null
    } else {
      val panel = com.intellij.ui.layout.panel {
        suggestion.buildSettingsPanel(disposable!!, project, SharedIndexesConfigurableScopeBase(key), this)
      }

      // The row is only for layout; let hands back the legacy panel itself so createPanel can
      // register it.
      return row { cell(panel) }
        .topGap(TopGap.SMALL)
        .bottomGap(BottomGap.SMALL)
        .let { panel }
    }
  }

  override fun isProjectLevel(): Boolean {
    return false
  }

  override fun apply() {
    // Read before super.apply, because applying brings the bound values in line with the UI and
    // isModified would then no longer report the change.
    val wasModified = isModified()
    super.apply()
    if (wasModified) {
      service<SharedIndexDownloadService>().rescanNow(project)
    }
  }
}
