/*
 * Serializable workspace record whose state is kept as a raw, unparsed string.
 */
package com.intellij.space.gateway.client.data

import kotlinx.serialization.Serializable

@Serializable
data class RdWorkspace(
  val id: String,
  val externalId: String,
  val name: String,
  val number: Int,
  val projectId: String,
  val state: String,
  val vcsData: RdWorkspaceVcsData,
  val ideType: IdeType
)
