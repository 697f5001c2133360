// Stand-in for the IDE platform's BaseExtensionPointName: the name of an extension point.
package com.intellij.openapi.extensions

abstract class BaseExtensionPointName<T : Any>(val name: String) {
  override fun toString(): String = name
}
