/*
 * It has one abstract method, so a Kotlin lambda can serve as a listener.
 */
package com.intellij.jupyter.core.jupyter.nbformat

/**
 * Told of each change of a notebook's content.
 */
fun interface JupyterChangeListener {
  fun onEvent(event: JupyterEvent)
}
