/*
 * Closed set of provisioner answers, with Loading before any answer arrives.
 */
package com.intellij.cwm.plugin.options

/**
 * What the provisioner (an enterprise server, if one is configured) says about Code With Me.
 */
sealed class CodeWithMeProvisionerState {
  object Loading : CodeWithMeProvisionerState()
  object Public : CodeWithMeProvisionerState()
  /**
   * The reason is null when none was given.
   */
  class Disabled(val reason: String?) : CodeWithMeProvisionerState()
  class Enterprise(val serviceEndpoint: String) : CodeWithMeProvisionerState()
}
