/*
 * Localized texts of the shared index UI come from messages/SharedIndexesBundle, and message
 * formats a key with its parameters.
 */
package com.intellij.indexing.shared.message

import com.intellij.DynamicBundle
import org.jetbrains.annotations.PropertyKey

private const val BUNDLE = "messages.SharedIndexesBundle"

object SharedIndexesBundle : DynamicBundle(BUNDLE) {
  @JvmStatic
  fun message(@PropertyKey(resourceBundle = BUNDLE) key: String, vararg params: Any?): String = getMessage(key, *params)
}
