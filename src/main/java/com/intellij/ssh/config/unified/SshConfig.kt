/*
 * Holds one saved SSH target as a mutable bean with display helpers. Equality, hashing and copy
 * all cover the same nine fields, so two configs are equal exactly when every field matches,
 * including id.
 */
package com.intellij.ssh.config.unified

import com.intellij.remote.AuthType
import java.util.UUID

/** One saved SSH configuration: where to connect, as whom and how; named by [customName] if given, else by the address. */
class SshConfig(generateId: Boolean) {
  /**
   * The id is empty when it is not generated; copy builds with false and then copies the id, so a
   * copy keeps the original id.
   */
  var id: String = if (generateId) UUID.randomUUID().toString() else ""
  var host: String = ""
  var port: Int = 22
  var username: String = ""
  var authType: AuthType = AuthType.OPEN_SSH
  var keyPath: String? = null
  var customName: String? = null
  var isProjectLevel: Boolean = false
  var isOpenSshConfigUsageForced: Boolean = false

  /**
   * For example, user u, host h and port 22 give `u@h:22`.
   */
  private val address: String get() = "$username@$host:$port"

  val presentableFullName: String get() = customName ?: address
  val presentableShortName: String get() = customName ?: address
  /**
   * A custom name shows the address in parentheses, e.g. `(u@h:22)`; an unnamed project-level
   * config shows `(project)`; anything else shows nothing.
   */
  val presentableAddition: String? get() = when {
    customName != null -> "($address)"
    isProjectLevel -> "(project)"
    else -> null
  }

  fun copy(): SshConfig = SshConfig(false).also {
    it.id = id; it.host = host; it.port = port; it.username = username; it.authType = authType; it.keyPath = keyPath
    it.customName = customName; it.isProjectLevel = isProjectLevel; it.isOpenSshConfigUsageForced = isOpenSshConfigUsageForced
  }

  /**
   * equals and hashCode both use this one list, which keeps them consistent with each other.
   */
  private fun fields() = listOf(id, host, port, username, authType, keyPath, customName, isProjectLevel, isOpenSshConfigUsageForced)

  override fun equals(other: Any?): Boolean = other is SshConfig && other.fields() == fields()
  override fun hashCode(): Int = fields().hashCode()
  override fun toString(): String = presentableFullName
}
