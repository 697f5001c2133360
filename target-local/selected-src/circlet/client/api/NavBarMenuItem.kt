package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

import platform.common.GeneratePublicJsonifyFunction

/**
 * One nav bar entry, identified by its item string, with its enabled state.
 */
@ApiSerializable
@GeneratePublicJsonifyFunction
data class NavBarMenuItem(val item: String, val enabled: Boolean)
