/*
 * Persisted through BaseState, with both fields written as XML attributes. The type is resolved by
 * id against the available extensions on each access, so it can be null.
 */
package com.intellij.profiler.api.configurations

import com.intellij.openapi.components.BaseState
import com.intellij.util.xmlb.annotations.Attribute

/**
 * A profiler configuration: its name and the id of its [ProfilerConfigurationType]; types add
 * their own settings in subclasses.
 */
abstract class ProfilerConfigurationState(configurationTypeId: String = "") : BaseState() {
  /**
   * Stored as the name attribute; it is nullable because string() is given no default here.
   */
  @get:Attribute("name")
  var displayName by string()

  /**
   * Defaults to the constructor argument.
   */
  @get:Attribute("configurationTypeId")
  var configurationTypeId: String by property(configurationTypeId)

  /** The registered type of this configuration, null when no such type is available. */
  val configurationType: ProfilerConfigurationType<ProfilerConfigurationState>?
    get() = getConfigurationType(this)

  /**
   * Shows the class name, display name and type id.
   */
  override fun toString(): String = "${javaClass.simpleName}(name=$displayName, type=$configurationTypeId)"
}

/**
 * The first available type with a matching id wins; the unchecked cast lets a state be handed back
 * to its own type's methods.
 */
@Suppress("UNCHECKED_CAST")
fun getConfigurationType(configuration: ProfilerConfigurationState): ProfilerConfigurationType<ProfilerConfigurationState>? =
  ProfilerConfigurationType.availableEPs().firstOrNull { it.id == configuration.configurationTypeId } as ProfilerConfigurationType<ProfilerConfigurationState>?
