package com.intellij.jupyter.core.editor.settings

/**
 * How a cell's execution time is shown.
 */
enum class JupyterShowExecutionTimeMode { EXACT, COMPACT, HIDDEN }
