/*
 * Keeps one permission model per client id, created on first request and kept afterwards. Each
 * model is a concurrent map from permission name to level, and toStatisticsData flattens it into
 * sorted strings.
 */
package com.intellij.cwm.plugin.permissions

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap

/**
 * What each guest of the project may do (permission name -> level).
 */
class CwmSharedPermissionManager {
  private val models = ConcurrentHashMap<ClientId, ClientPermissionModel>()

  /**
   * getOrPut on a concurrent map leaves one model per client id even when calls race.
   */
  fun getClientPermissionModel(session: ClientProjectSession): ClientPermissionModel = models.getOrPut(session.clientId) { ClientPermissionModel() }

  companion object {
    fun getInstance(project: Project): CwmSharedPermissionManager = project.service()
  }
}

class ClientPermissionModel {
  /**
   * toStatisticsData reads this map: {edit=write, chat=off} becomes [chat:off, edit:write].
   */
  val permissions = ConcurrentHashMap<String, String>()
}

/** The permissions as usage statistics report them: `name:level`, by name. */
fun ClientPermissionModel.toStatisticsData(): List<String> = permissions.entries.sortedBy { it.key }.map { "${it.key}:${it.value}" }
