/*
 * Looks up the SSH plugin's messages in one resource bundle, either formatted right away or as a
 * Supplier.
 */
package com.intellij.ssh

import com.intellij.DynamicBundle
import org.jetbrains.annotations.PropertyKey
import java.util.function.Supplier

private const val BUNDLE = "messages.SshBundle"

object SshBundle {
  private val bundle = DynamicBundle(SshBundle::class.java, BUNDLE)

  @JvmStatic
  fun message(@PropertyKey(resourceBundle = BUNDLE) key: String, vararg params: Any?): String = bundle.getMessage(key, *params)

  /**
   * The Supplier looks up and formats the message again on each get().
   */
  @JvmStatic
  fun messagePointer(@PropertyKey(resourceBundle = BUNDLE) key: String, vararg params: Any?): Supplier<String> = Supplier { message(key, *params) }
}
