/*
 * Holds the IDE-wide signed-in workspace as an application service and signs in with a token. Each
 * sign-in builds its own workspace manager for the normalized server address. The manager's
 * workspace is mirrored into a reactive property for the lifetime passed in, so ending that
 * lifetime stops further updates.
 */
package com.intellij.space.components

import circlet.platform.api.oauth.TokenInfo
import circlet.platform.workspaces.WorkspaceConfiguration
import circlet.platform.workspaces.WorkspaceManagerHost
import circlet.workspaces.Workspace
import circlet.workspaces.WorkspaceManagerImpl
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import libraries.coroutines.extra.Lifetime
import runtime.net.JDK11Http
import runtime.persistence.InMemoryPersistence
import runtime.persistence.PersistenceConfiguration
import runtime.reactive.MutableProperty
import runtime.reactive.mutableProperty

/**
 * The signed-in team server of the IDE.
 */
@Service
class SpaceWorkspaceComponent {
  /** The signed-in workspace (null when signed out), as the host's workspace manager publishes it. */
  val workspace: MutableProperty<Workspace?> = mutableProperty(null)

  /**
   * Signs in to [server] with the user's [token] through the client's workspace manager; [workspace] follows the manager's
   * workspace for [lifetime]. A refused token throws, and [workspace] stays signed out.
   */
  suspend fun signIn(lifetime: Lifetime, server: String, token: String) {
    val manager = WorkspaceManagerImpl(lifetime, null, object : WorkspaceManagerHost {}, InMemoryPersistence(), InMemoryPersistence(),
                                       PersistenceConfiguration.Disabled, WorkspaceConfiguration(normalizeUrl(server), http = JDK11Http))
    // Subscribes before signing in, so the workspace produced by the sign-in reaches the property.
    manager.workspace.forEach(lifetime) { workspace.value = it }
    manager.signInWithToken(TokenInfo(token, null, null, ""))
  }

  companion object {
    /**
     * The single application-level instance.
     */
    fun getInstance(): SpaceWorkspaceComponent = service()

    /**
     * A server address as the client keeps it: with a scheme (https when none is given) and no
     * trailing slash; "team.example.com/" becomes "https://team.example.com".
     */
    fun normalizeUrl(url: String): String {
      // Every trailing slash is dropped: " team.example.com// " becomes "team.example.com".
      val trimmed = url.trim().trimEnd('/')
      return if (trimmed.contains("://")) trimmed else "https://$trimmed"
    }
  }
}
