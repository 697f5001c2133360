package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The value a profile setting has until the profile sets it.
 */
@ApiSerializable
data class ProfileSettingDefault(val setting: String, val value: Setting)
