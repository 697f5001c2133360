/*
 * Pairs an SshConfig with a password and its save flag; the settings editor compares clones by
 * value, so equals covers all three.
 */
package com.intellij.ssh.ui.unified

import com.intellij.ssh.config.unified.SshConfig
import java.util.UUID

/** A configuration as the settings page edits it, with its password (not kept in the configuration) and whether to save it. */
class SshUiData(val config: SshConfig, var isSavePassword: Boolean) {
  var password: String? = null

  val name: String get() = config.presentableFullName

  /** The same configuration (same id), to be edited apart. */
  fun clone(): SshUiData = SshUiData(config.copy(), isSavePassword).also { it.password = password }

  /** Another configuration like this one, with an id of its own. */
  fun copy(): SshUiData = clone().also { it.config.id = UUID.randomUUID().toString() }

  override fun equals(other: Any?): Boolean =
    other is SshUiData && other.config == config && other.isSavePassword == isSavePassword && other.password == password

  /**
   * Equal objects have equal configs, so hashing the config alone agrees with equals.
   */
  override fun hashCode(): Int = config.hashCode()
  override fun toString(): String = name
}
