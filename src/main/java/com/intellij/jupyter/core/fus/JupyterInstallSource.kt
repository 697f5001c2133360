package com.intellij.jupyter.core.fus

/**
 * Where a Jupyter package install was started from.
 */
enum class JupyterInstallSource { RUN_DIALOG, NOTIFICATION, SETTINGS }
