package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * How many custom fields a tier allows: none, a limited number or any number.
 */
@ApiSerializable
sealed class CustomFieldAmount {
    @ApiSerializable
    object None : CustomFieldAmount()

    @ApiSerializable
    data class Limited(val amount: Int) : CustomFieldAmount()

    @ApiSerializable
    object Unlimited : CustomFieldAmount()
}
