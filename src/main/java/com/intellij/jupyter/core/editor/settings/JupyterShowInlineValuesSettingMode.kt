package com.intellij.jupyter.core.editor.settings

/**
 * Where variable values are shown inline.
 */
enum class JupyterShowInlineValuesSettingMode { CURRENT_LINE, ENTIRE_NOTEBOOK }
