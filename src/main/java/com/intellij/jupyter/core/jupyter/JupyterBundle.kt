/*
 * Resolves localized Jupyter messages from the messages.JupyterBundle resource bundle.
 */
package com.intellij.jupyter.core.jupyter

import com.intellij.DynamicBundle

object JupyterBundle : DynamicBundle("messages.JupyterBundle") {
  fun message(key: String, vararg params: Any): String = getMessage(key, *params)
}
