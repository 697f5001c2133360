package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.api.settings.ApiFlags

import platform.common.ApiFlagAnnotation
import platform.common.CommonFlags
import platform.common.GeneratePublicJsonifyFunction

/**
 * Settings sent to the mobile app; only exposed under the v2023_2 API flag, with a generated
 * public JSON function.
 */
@ApiSerializable
@GeneratePublicJsonifyFunction
@ApiFlagAnnotation(CommonFlags.v2023_2::class)
class MobileAppSettings(val serverVersion: String,
                        val onPrem: Boolean,
                        val flags: ApiFlags)
