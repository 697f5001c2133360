/*
 * Builds a combo box over all IndexDownloadConsentDecision values, shows each value with a
 * localized label, and binds the box to the application's consent store.
 */
package com.intellij.indexing.shared.download

import com.intellij.indexing.shared.message.SharedIndexesBundle
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.ComboBox
import com.intellij.ui.dsl.builder.Cell
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.builder.bindItem
import javax.swing.DefaultListCellRenderer
import javax.swing.JList

/**
 * A combo box in [row] that edits the consent of [key]: download always, never, or ask. With
 * [hideRemotePreBuiltChecker] false it is the download of pre-built indexes from the index server that is decided.
 */
fun consentComboBox(row: Row, key: IndexDownloadConsentDecisionKey, project: Project, hideRemotePreBuiltChecker: Boolean): Cell<ComboBox<IndexDownloadConsentDecision>> {
  val store = service<SharedIndexDownloadConsentStore>()
  val comboBox = ComboBox(IndexDownloadConsentDecision.values())
  comboBox.renderer = object : DefaultListCellRenderer() {
    override fun getListCellRendererComponent(list: JList<*>?, value: Any?, index: Int, isSelected: Boolean, cellHasFocus: Boolean) =
      super.getListCellRendererComponent(list, (value as? IndexDownloadConsentDecision)?.let {
        SharedIndexesBundle.message("configuration.consent.${it.name.lowercase()}")
      }, index, isSelected, cellHasFocus)
  }
  // The box reads the decision for this key and project on reset and writes it back on apply. A
  // null selection is stored as UNKNOWN, the decision a rescan asks the user about.
  return row.cell(comboBox).bindItem({ store.decisionFor(key, project) }, { store.setDecisionFor(key, it ?: IndexDownloadConsentDecision.UNKNOWN) })
}
