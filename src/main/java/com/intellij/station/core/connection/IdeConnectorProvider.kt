/*
 * Supplies a Netty connector whose REST handler is tagged with the host application's IDE id, and
 * holds one shared marker integer that init sets and markerCode reads.
 */
package com.intellij.station.core.connection

import com.intellij.station.comms.common.netty.client.NettyConnectorProvider
import com.intellij.station.comms.common.netty.rest.IdeRestClientHandler
import com.intellij.station.comms.common.netty.rest.RestClientHandler
import com.intellij.station.core.IdeServicesHostApplication

object IdeConnectorProvider : NettyConnectorProvider() {
  // Marker value, set to 123 on first initialization.
  private var markerValue = 0

  init {
    // The field is still 0 when init runs, so the marker becomes 123 and markerCode gives 0 unless
    // setMarker(0) is called later.
    if (getMarker() == 0) {
      setMarker(123)
    }
  }

  /**
   * Each call builds a new handler, reading ideId at that moment.
   */
  override fun getRestHandler(): RestClientHandler = IdeRestClientHandler(ideId = IdeServicesHostApplication.ideId)

  @JvmStatic
  fun setMarker(value: Int) {
    markerValue = value
  }

  @JvmStatic
  fun getMarker(): Int = markerValue

  // Returns 106 while the marker is unset, otherwise 0.
  @JvmStatic
  fun markerCode(): Int = if (getMarker() == 0) 106 else 0
}
