/*
 * Sections plug in through EP_NAME, and each says whether it applies to a project and which mode
 * it belongs to. Its rows are written once with the new UI DSL. The old-DSL overload wraps that
 * same panel as one row, so a section need not implement both.
 */
package com.intellij.indexing.shared.download

import com.intellij.openapi.Disposable
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.layout.LayoutBuilder

/**
 * A section of the Shared Indexes settings page, for the suggestions of one kind: its rows ([buildSettingsPanel]) and
 * the consent keys they edit ([decisionKeys]). Sections not [MigratedToKotlinUiDsl2] are also built with the old UI DSL.
 */
interface SharedIndexSuggesterConfigurable {
  fun isAvailableFor(project: Project): Boolean

  val mode: SharedIndexConfigurableMode

  fun buildSettingsPanel(parentDisposable: Disposable, project: Project, builder: Panel)

  /**
   * The scope is not used here. The new-DSL panel is built first and then placed as the only
   * content of a single row of the old builder.
   */
  fun buildSettingsPanel(parentDisposable: Disposable, project: Project, scope: SharedIndexesConfigurableScopeBase, builder: LayoutBuilder) {
    val panel = com.intellij.ui.dsl.builder.panel { buildSettingsPanel(parentDisposable, project, this) }
    builder.row { panel() }
  }

  /**
   * The keys a section edits; each key holds one always, never or ask decision in the consent
   * store.
   */
  fun decisionKeys(project: Project): List<IndexDownloadConsentDecisionKey>

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<SharedIndexSuggesterConfigurable> = ExtensionPointName("com.intellij.sharedIndexSuggesterConfigurable")
  }
}

/** Marks a section built with the new UI DSL only. */
interface MigratedToKotlinUiDsl2

/** Whether a section is about indexes built on the index server or built for the project. */
enum class SharedIndexConfigurableMode { PreBuilt, Project }

/**
 * A shortcut to the companion's extension point for code in this module.
 */
internal val EP_NAME: ExtensionPointName<SharedIndexSuggesterConfigurable> get() = SharedIndexSuggesterConfigurable.EP_NAME
