// Stand-in for the IDE platform's RegistryValueListener
package com.intellij.openapi.util.registry

interface RegistryValueListener {
  fun beforeValueChanged(value: RegistryValue) {}
  fun afterValueChanged(value: RegistryValue) {}
}
