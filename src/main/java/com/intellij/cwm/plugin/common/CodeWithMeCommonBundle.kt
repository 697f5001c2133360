/*
 * Reads the localized messages shared by frontend and backend from the named bundle, filling in
 * parameters.
 */
package com.intellij.cwm.plugin.common

import com.intellij.DynamicBundle

object CodeWithMeCommonBundle : DynamicBundle("messages.CodeWithMeCommonBundle") {
  fun message(key: String, vararg params: Any): String = getMessage(key, *params)
}
