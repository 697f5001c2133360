package com.intellij.cwm.plugin.common.lobby

/**
 * A session the host opened through the lobby server.
 */
class LobbySession(val client: LobbySessionClient)
