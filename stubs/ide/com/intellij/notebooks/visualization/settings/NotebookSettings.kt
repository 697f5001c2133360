// Stand-in for the IDE platform's NotebookSettings: application-wide notebook editor settings.
package com.intellij.notebooks.visualization.settings

class NotebookSettings {
  var outputMaxHeightInEditorLines: Int = 30

  companion object {
    private val instance = NotebookSettings()
    @JvmStatic fun getInstance(): NotebookSettings = instance
  }
}
