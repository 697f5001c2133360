/*
 * Application service that holds the lobby configuration as a StateFlow starting at Loading, plus
 * a manual lobby URL read from a system property and replaceable in memory.
 */
package com.intellij.cwm.plugin.options

import com.intellij.openapi.components.Service
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.net.URL

/**
 * Code With Me's system settings: whether the OS allows it, the lobby server chosen by the user, and the resulting
 * configuration.
 */
@Service(Service.Level.APP)
class CodeWithMeSystemSettings {
  /**
   * Writable by other code; currentConfig is its read-only view.
   */
  val myCurrentConfig = MutableStateFlow<LobbyServerConfiguration>(LobbyServerConfiguration.Loading)
  val currentConfig: StateFlow<LobbyServerConfiguration> get() = myCurrentConfig

  /**
   * Read once when the service is created; a malformed property value makes the URL constructor
   * throw.
   */
  private var manualLobbyUrl: URL? = System.getProperty(LOBBY_URL_PROPERTY)?.let(::URL)

  /** Off when the system property [DISABLED_PROPERTY] is set, as an administrator policy would. */
  fun isCodeWithMeEnabledInOs(): Boolean = !java.lang.Boolean.getBoolean(DISABLED_PROPERTY)

  /**
   * Null while no manual URL is set; both the manual and the default configurations are marked
   * editable.
   */
  fun getCodeWithMeManualConfiguration(): LobbyServerUrl? = manualLobbyUrl?.let { LobbyServerUrl(it, true) }

  fun getCodeWithMeDefaultConfiguration(): LobbyServerUrl = LobbyServerUrl(DEFAULT_LOBBY_URL, true)

  fun setLobbyUrlToPropertiesComponent(url: URL) {
    // Changes only the in-memory URL; currentConfig is not updated here.
    manualLobbyUrl = url
  }

  companion object {
    @JvmField val DEFAULT_LOBBY_URL: URL = URL("https://code-with-me.global.jetbrains.com")
    const val LOBBY_URL_PROPERTY: String = "cwm.lobby.url"
    const val DISABLED_PROPERTY: String = "cwm.disabled"
  }
}
