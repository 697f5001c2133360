/*
 * Looks up localized messages by key in messages.JupyterPyBundle and fills in the given
 * parameters.
 */
package com.intellij.jupyter.py.utils

import com.intellij.DynamicBundle

internal object JupyterPyBundle : DynamicBundle("messages.JupyterPyBundle") {
  fun message(key: String, vararg params: Any): String = getMessage(key, *params)
}
