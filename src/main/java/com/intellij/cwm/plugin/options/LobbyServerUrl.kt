/*
 * Pairs a server URL with whether the user may change it.
 */
package com.intellij.cwm.plugin.options

import java.net.URL

/**
 * The lobby server sessions are created on; [editable] is false when an administrator fixed it.
 */
data class LobbyServerUrl(val serverURL: URL, private val editable: Boolean) {
  /**
   * The only read access to editable.
   */
  fun isEditable(): Boolean = editable
}
