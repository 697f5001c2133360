/*
 * A serializable wrapper for a project's key string.
 */
package com.intellij.space.gateway.client.data

import kotlinx.serialization.Serializable

@Serializable
data class ProjectKey(val key: String)
