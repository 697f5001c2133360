package com.intellij.space.components

/**
 * The signed-in team server of the IDE.
 */
class SpaceWorkspaceComponent {
  companion object {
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
