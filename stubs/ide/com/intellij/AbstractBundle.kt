// Stand-in for the IDE platform's AbstractBundle (message bundles read from .properties resources)
package com.intellij

import java.text.MessageFormat
import java.util.MissingResourceException
import java.util.ResourceBundle

open class AbstractBundle(private val pathToBundle: String) {
  private val bundle: ResourceBundle by lazy { ResourceBundle.getBundle(pathToBundle, java.util.Locale.ROOT, javaClass.classLoader) }

  open fun getMessage(key: String, vararg params: Any?): String = message(bundle, key, *params)

  fun getLazyMessage(key: String, vararg params: Any?): java.util.function.Supplier<String> = java.util.function.Supplier { getMessage(key, *params) }

  fun containsKey(key: String): Boolean = bundle.containsKey(key)

  companion object {
    @JvmStatic
    fun message(bundle: ResourceBundle, key: String, vararg params: Any?): String {
      val value = try {
        bundle.getString(key)
      } catch (e: MissingResourceException) {
        return "!$key!"
      }
      return if (params.isEmpty() && !value.contains('{')) value else MessageFormat(value).format(params)
    }
  }
}
