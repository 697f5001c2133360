/*
 * Tests how provisioner states become lobby configurations: LobbyServerConfigCollector maps each
 * emitted state into the settings' currentConfig, and HostGuestPanelCollector maps each
 * configuration into the content of a Wrapper. It also checks that availability follows registered
 * CodeWithMeAvailabilityService extensions for as long as their disposable lives.
 */
package com.intellij.cwm.plugin.options

import com.intellij.cwm.plugin.common.CodeWithMeAvailabilityService
import com.intellij.openapi.util.Disposer
import com.intellij.ui.components.panels.Wrapper
import kotlinx.coroutines.runBlocking
import java.net.URL
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertSame
import kotlin.test.assertTrue

class CodeWithMeSettingsTest {
  private val settings = CodeWithMeSystemSettings()
  private val collector = LobbyServerConfigCollector(settings)

  @Test
  fun `the provisioner's state decides the lobby server configuration`() = runBlocking<Unit> {
    collector.emit(CodeWithMeProvisionerState.Loading)
    assertSame(LobbyServerConfiguration.Loading, settings.currentConfig.value)

    collector.emit(CodeWithMeProvisionerState.Public)
    // With no saved URL, Public uses DEFAULT_LOBBY_URL; once a URL is saved to the properties
    // component, the next Public emission carries that URL.
    assertEquals(LobbyServerConfiguration.Public(LobbyServerUrl(CodeWithMeSystemSettings.DEFAULT_LOBBY_URL, true)), settings.currentConfig.value)

    settings.setLobbyUrlToPropertiesComponent(URL("https://lobby.example"))
    collector.emit(CodeWithMeProvisionerState.Public)
    assertEquals(URL("https://lobby.example"), (settings.currentConfig.value as LobbyServerConfiguration.Public).url.serverURL)

    collector.emit(CodeWithMeProvisionerState.Enterprise("https://cwm.corp.example"))
    assertEquals(LobbyServerConfiguration.Enterprise("https://cwm.corp.example"), settings.currentConfig.value)

    collector.emit(CodeWithMeProvisionerState.Disabled("policy"))
    assertSame(LobbyServerConfiguration.Disabled, settings.currentConfig.value)

    // The disabled system property overrides a Public state; it is cleared in finally so that
    // later tests see the normal mapping.
    System.setProperty(CodeWithMeSystemSettings.DISABLED_PROPERTY, "true")
    try {
      collector.emit(CodeWithMeProvisionerState.Public)
      assertSame(LobbyServerConfiguration.Disabled, settings.currentConfig.value)
    }
    finally {
      System.clearProperty(CodeWithMeSystemSettings.DISABLED_PROPERTY)
    }
  }

  @Test
  fun `the host settings panel shows the page of the current configuration`() = runBlocking {
    val host = CodeWithMeHostConfigurable()
    val wrapper = Wrapper()
    val panels = HostGuestPanelCollector(host, wrapper)
    panels.emit(LobbyServerConfiguration.Loading)
    assertSame(host.loadingComponent, wrapper.getContent())
    panels.emit(LobbyServerConfiguration.Enterprise("https://cwm.corp.example"))
    assertSame(host.codeWithMeEnterprisePanel, wrapper.getContent())
    panels.emit(LobbyServerConfiguration.Public(LobbyServerUrl(URL("https://lobby.example"), false)))
    // A Public configuration leaves the wrapper showing a component that is disabled in this case.
    assertFalse(wrapper.getContent()!!.isEnabled)
  }

  @Test
  fun `Code With Me is available unless an availability extension says otherwise`() {
    assertTrue(CodeWithMeAvailabilityService.isAvailable())
    val disposable = Disposer.newDisposable()
    // The extension stays registered until disposable is disposed, after which availability
    // returns to true.
    CodeWithMeAvailabilityService.EP_NAME.point.registerExtension(object : CodeWithMeAvailabilityService() {
      override fun isAvailable() = false
    }, disposable)
    assertFalse(CodeWithMeAvailabilityService.isAvailable())
    Disposer.dispose(disposable)
    assertTrue(CodeWithMeAvailabilityService.isAvailable())
  }
}
