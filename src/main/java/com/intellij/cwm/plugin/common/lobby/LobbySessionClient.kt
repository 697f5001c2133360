/*
 * Declares the calls a host session makes to the lobby server when a guest connects and when one
 * leaves. Both carry the transport and the guest's optional install id, client moniker and user
 * subject. A disconnect also reports how long the guest stayed and why.
 */
package com.intellij.cwm.plugin.common.lobby

import com.jetbrains.codeWithMe.protocol.CodeWithMeTransport

/**
 * A host session's connection to the lobby server, which it tells of guests coming and going.
 */
interface LobbySessionClient {
  suspend fun reportClientConnected(transport: CodeWithMeTransport,
                                    clientAnonymizedInstallId: String?,
                                    clientMoniker: String?,
                                    userSubject: String?)

  /**
   * The duration is in milliseconds.
   */
  suspend fun reportClientDisconnected(transport: CodeWithMeTransport,
                                       connectionDurationMillis: Long,
                                       disconnectReason: String,
                                       clientAnonymizedInstallId: String?,
                                       clientMoniker: String?,
                                       userSubject: String?)
}
