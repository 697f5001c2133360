// Stand-in for the IDE platform's ClientKind: which clients' sessions are asked for (the host's own, guests', or all).
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId

enum class ClientKind {
  LOCAL, GUEST, ALL;

  fun matches(clientId: ClientId): Boolean = when (this) {
    LOCAL -> clientId == ClientId.localId
    GUEST -> clientId != ClientId.localId
    ALL -> true
  }
}
