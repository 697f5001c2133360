/*
 * A type reads and writes its state as a JDOM element, supplies a template and a settings UI, and
 * is found by id among the available registered types. Its copy is a round trip through writeState
 * and then readState.
 */
package com.intellij.profiler.api.configurations

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.options.UnnamedConfigurable
import org.jdom.Element
import javax.swing.Icon

/**
 * A kind of profiler configuration (a profiler and its settings), registered at the
 * `com.intellij.profiler.configurationType` extension point.
 */
abstract class ProfilerConfigurationType<T : ProfilerConfigurationState>(val id: String, val displayName: String) {
  /**
   * Null unless a type supplies an icon.
   */
  open val icon: Icon? get() = null
  open val helpTopic: String? get() = null

  /** Configurations of one language group are migrated together and shown together. */
  open val languageSettingsGroup: String get() = DEFAULT_LANGUAGE_GROUP

  /**
   * When false, the type is left out of availableEPs, so its configurations resolve to no type.
   */
  open val isAvailable: Boolean get() = true

  /** A new configuration of this type, with its defaults. */
  abstract val templateState: T

  abstract fun readState(element: Element): T

  /**
   * May return null, in which case copyState fails with an error naming the type and the state.
   */
  abstract fun writeState(state: T): Element?

  abstract fun createConfigurable(state: T): UnnamedConfigurable

  /** A copy of [state], through its stored form. */
  open fun copyState(state: T): T = readState(writeState(state) ?: error("$id can't write $state"))

  /**
   * The id doubles as the text shown in errors and logs.
   */
  override fun toString(): String = id

  companion object {
    /**
     * The group of every type that does not override languageSettingsGroup.
     */
    const val DEFAULT_LANGUAGE_GROUP = "default"

    val EP_NAME: ExtensionPointName<ProfilerConfigurationType<*>> = ExtensionPointName("com.intellij.profiler.configurationType")

    /**
     * Reads the extension list anew on each call and keeps the result in registration order.
     */
    fun availableEPs(): List<ProfilerConfigurationType<*>> = EP_NAME.extensionList.filter { it.isAvailable }
  }
}
