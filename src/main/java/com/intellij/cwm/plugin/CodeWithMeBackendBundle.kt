/*
 * Reads the backend's localized messages from the named bundle, filling in the given parameters.
 */
package com.intellij.cwm.plugin

import com.intellij.DynamicBundle

object CodeWithMeBackendBundle : DynamicBundle("messages.CodeWithMeBackendBundle") {
  fun message(key: String, vararg params: Any): String = getMessage(key, *params)
}
