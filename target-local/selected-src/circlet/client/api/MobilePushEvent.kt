package circlet.client.api

import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ApiSerializable

/**
 * A push sent to a device, and when the device reported it received.
 */
@ApiSerializable
data class MobilePushEvent(val pushId: String, val sentAt: KotlinXDateTime, val receivedAt: KotlinXDateTime?)
