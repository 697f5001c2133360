/*
 * Maps each provisioner state it collects to a lobby server configuration and pushes the result
 * into the settings' current-config flow, so that flow follows the provisioner.
 */
package com.intellij.cwm.plugin.options

import kotlinx.coroutines.flow.FlowCollector

internal class LobbyServerConfigCollector(private val settings: CodeWithMeSystemSettings) : 
  FlowCollector<CodeWithMeProvisionerState> {

  override suspend fun emit(enterpriseConfiguration: CodeWithMeProvisionerState) {
    val interpreted = when (enterpriseConfiguration) {
      is CodeWithMeProvisionerState.Disabled -> {
        LobbyServerConfiguration.Disabled
      }
      is CodeWithMeProvisionerState.Enterprise -> {
        LobbyServerConfiguration.Enterprise(enterpriseConfiguration.serviceEndpoint)
      }
      CodeWithMeProvisionerState.Public -> {
        // A Public state becomes Disabled when the OS-level check says the feature is off;
        // otherwise a manual configuration, if present, wins over the default.
        if (settings.isCodeWithMeEnabledInOs()) {
          LobbyServerConfiguration.Public(
            settings.getCodeWithMeManualConfiguration() ?: settings.getCodeWithMeDefaultConfiguration())
        }
        else {
          LobbyServerConfiguration.Disabled
        }
      }
      CodeWithMeProvisionerState.Loading -> {
        LobbyServerConfiguration.Loading
      }
    }

    // Every mapped state, Loading included, is forwarded in the order it arrives.
    settings.myCurrentConfig.emit(interpreted)
  }
}
