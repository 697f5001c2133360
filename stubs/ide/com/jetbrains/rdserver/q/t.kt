// Stand-in for an obfuscated class of the remote-dev backend (com.jetbrains.rdserver.q.t, not available): the guests' connection
// manager (CwmPlatform.connectionManager), as its one caller reads it: q().K(client).q().q() the client's wire, q(channel) the
// channel's connection info. The host adds each guest's wire and info when it connects.
package com.jetbrains.rdserver.q

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.platform.codeWithMe.K.K.Z.J
import com.jetbrains.rd.platform.codeWithMe.K.g
import java.util.concurrent.ConcurrentHashMap

class t {
  private val wires = ConcurrentHashMap<ClientId, g>()
  private val infos = ConcurrentHashMap<J, L>()

  fun connect(clientId: ClientId, wire: g, info: L) {
    wires[clientId] = wire
    infos[wire.q()] = info
  }

  fun q(): Clients = Clients()
  fun q(channel: J): L = infos[channel] ?: error("unknown transport channel")

  inner class Clients {
    fun K(clientId: ClientId): Client = Client(wires[clientId] ?: error("client $clientId has no transport"))
  }

  class Client(private val wire: g) {
    fun q(): Wire = Wire(wire)
  }

  class Wire(private val wire: g) {
    fun q(): g = wire
  }
}
