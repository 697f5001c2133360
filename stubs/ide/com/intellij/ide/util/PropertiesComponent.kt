// Stand-in for the IDE platform's PropertiesComponent (application-wide key/value settings, in memory)
package com.intellij.ide.util

import java.util.concurrent.ConcurrentHashMap

open class PropertiesComponent {
  private val values = ConcurrentHashMap<String, String>()

  fun getValue(name: String): String? = values[name]
  fun getValue(name: String, defaultValue: String): String = values[name] ?: defaultValue
  fun setValue(name: String, value: String?) { if (value == null) values.remove(name) else values[name] = value }
  fun setValue(name: String, value: String?, defaultValue: String?) { if (value == null || value == defaultValue) values.remove(name) else values[name] = value }
  fun setValue(name: String, value: Float, defaultValue: Float) = setValue(name, value.toString(), defaultValue.toString())
  fun setValue(name: String, value: Int, defaultValue: Int) = setValue(name, value.toString(), defaultValue.toString())
  fun setValue(name: String, value: Boolean, defaultValue: Boolean) = setValue(name, value.toString(), defaultValue.toString())
  fun setValue(name: String, value: Boolean) = setValue(name, value.toString())
  fun getFloat(name: String, defaultValue: Float): Float = values[name]?.toFloatOrNull() ?: defaultValue
  fun getInt(name: String, defaultValue: Int): Int = values[name]?.toIntOrNull() ?: defaultValue
  fun getBoolean(name: String, defaultValue: Boolean = false): Boolean = values[name]?.toBoolean() ?: defaultValue
  fun isValueSet(name: String): Boolean = values.containsKey(name)
  fun unsetValue(name: String) { values.remove(name) }

  companion object {
    @JvmStatic fun getInstance(): PropertiesComponent = com.intellij.openapi.application.ApplicationManager.getApplication().getService(PropertiesComponent::class.java)
    @JvmStatic fun getInstance(project: com.intellij.openapi.project.Project): PropertiesComponent = project.getService(PropertiesComponent::class.java)
  }
}
