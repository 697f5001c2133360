/*
 * Adapts a configuration type described by a protocol model into a local ConfigurationType,
 * reading each property from that model. It offers no factories. Equality and hashing use only the
 * model's id.
 */
package com.intellij.platform.execution.frontend.split.configurations

import com.intellij.execution.configurations.ConfigurationFactory
import com.intellij.execution.configurations.ConfigurationType
import com.intellij.util.ui.EmptyIcon
import com.jetbrains.codeWithMe.model.CodeWithMeConfigurationTypeModel
import com.jetbrains.rd.ui.icons.fromModel
import javax.swing.Icon

class ThinClientConfigurationType(private val model: CodeWithMeConfigurationTypeModel) : ConfigurationType {
  /**
   * Converted once at construction. A model without an icon falls back to an empty 16-pixel icon.
   */
  private val ideaIcon: Icon = model.icon?.fromModel() ?: EmptyIcon.ICON_16

  override fun getDisplayName(): String = model.displayName

  override fun getConfigurationTypeDescription(): String = model.configurationTypeDescription

  override fun getIcon(): Icon = ideaIcon

  override fun getId(): String = model.id

  override fun getTag(): String = model.tag

  override fun getHelpTopic(): String? = model.helpTopic

  override fun isManaged(): Boolean = model.isManaged

  /**
   * Empty, so this type provides no factories for creating configurations.
   */
  override fun getConfigurationFactories(): Array<ConfigurationFactory> = emptyArray()

  /**
   * Two instances wrapping different model objects with the same id are equal, which matches
   * hashCode.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other?.javaClass != javaClass) return false

    other as ThinClientConfigurationType

    return model.id == other.model.id
  }

  override fun hashCode(): Int = model.id.hashCode()
}
