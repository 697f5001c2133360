/*
 * Closed set of states the settings page switches on.
 */
package com.intellij.cwm.plugin.options

/**
 * Which lobby server Code With Me uses, as the settings page shows it.
 */
sealed class LobbyServerConfiguration {
  object Loading : LobbyServerConfiguration()
  object Disabled : LobbyServerConfiguration()
  /**
   * Data classes compare by value, so a StateFlow holding them does not re-emit an equal
   * configuration.
   */
  data class Enterprise(val serviceEndpoint: String) : LobbyServerConfiguration()
  data class Public(val url: LobbyServerUrl) : LobbyServerConfiguration()
}
