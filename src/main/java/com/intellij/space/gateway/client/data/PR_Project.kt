/*
 * Serializable value tying a project's id and name to its ProjectKey.
 */
package com.intellij.space.gateway.client.data

import kotlinx.serialization.Serializable

@Serializable
data class PR_Project(val id: String, val key: ProjectKey, val name: String)
