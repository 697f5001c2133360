/*
 * Adds a JDK row to the shared-index settings panel. The row holds one consent combo box bound to
 * the JDK lookup decision key, and decisionKeys reports that same single key, so the key shown and
 * the key listed stay in step.
 */
package com.intellij.indexing.shared.java.jdk

import com.intellij.indexing.shared.download.IndexDownloadConsentDecisionKey
import com.intellij.indexing.shared.download.SharedIndexConfigurableMode
import com.intellij.indexing.shared.download.SharedIndexSuggesterConfigurable
import com.intellij.indexing.shared.download.consentComboBox
import com.intellij.indexing.shared.message.SharedIndexesBundle
import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.intellij.ui.dsl.builder.Panel

internal class JdkSharedIndexSuggesterConfigurable : SharedIndexSuggesterConfigurable {
  /**
   * Returns true for every project, so the JDK row is offered whatever the project contains.
   */
  override fun isAvailableFor(project: Project): Boolean = true

  override val mode: SharedIndexConfigurableMode = SharedIndexConfigurableMode.PreBuilt

  override fun buildSettingsPanel(parentDisposable: Disposable, project: Project, builder: Panel) {
    builder.row(SharedIndexesBundle.message("configuration.section.jdk")) {
      consentComboBox(
        row = this,
        key = JdkIndexLookupRequest.decisionKey,
        project = project,
        hideRemotePreBuiltChecker = false,
      )
    }
  }

  override fun decisionKeys(project: Project): List<IndexDownloadConsentDecisionKey> = listOf(JdkIndexLookupRequest.decisionKey)
}
