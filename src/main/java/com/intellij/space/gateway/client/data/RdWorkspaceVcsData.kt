/*
 * A workspace's repository name and optional branch name, read from JSON.
 */
package com.intellij.space.gateway.client.data

import kotlinx.serialization.Serializable

@Serializable
data class RdWorkspaceVcsData(val repoName: String, val branchName: String? = null)
