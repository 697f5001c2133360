// Stand-in for the thin client's port forwarding switch (com.jetbrains.thinclient, not available): on unless the system property turns it off.
package com.jetbrains.thinclient.features

class PortForwardingFeature private constructor() {
  fun isEnabled(): Boolean = System.getProperty("thinclient.port.forwarding", "true").toBoolean()

  companion object {
    @JvmField val instance = PortForwardingFeature()
  }
}
