package com.intellij.space.components

import circlet.workspaces.Workspace
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import runtime.reactive.MutableProperty
import runtime.reactive.mutableProperty

/**
 * The signed-in team server of the IDE.
 */
@Service
class SpaceWorkspaceComponent {
  /** The signed-in workspace (null when signed out), as the host's workspace manager publishes it. */
  val workspace: MutableProperty<Workspace?> = mutableProperty(null)

  companion object {
    fun getInstance(): SpaceWorkspaceComponent = service()

    /**
     * A server address as the client keeps it: with a scheme (https when none is given) and no
     * trailing slash; "team.example.com/" becomes "https://team.example.com".
     */
    fun normalizeUrl(url: String): String {
      val trimmed = url.trim().trimEnd('/')
      return if (trimmed.contains("://")) trimmed else "https://$trimmed"
    }
  }
}
