/*
 * Exposes localized strings from the messages.CodeWithMeJavaPluginBundle resource bundle,
 * substituting the given parameters into each message.
 */
package com.intellij.cwm.plugin.java

private const val BUNDLE: String = "messages.CodeWithMeJavaPluginBundle"

object CodeWithMeJavaPluginBundle : com.intellij.DynamicBundle(BUNDLE) {
  fun message(key: String, vararg params: Any): String = getMessage(key, *params)
}
