/*
 * A serializable IDE type with an id and an optional toolbox id.
 */
package com.intellij.space.gateway.client.data

import kotlinx.serialization.Serializable

@Serializable
data class IdeType(val id: String, val toolboxId: String? = null)
