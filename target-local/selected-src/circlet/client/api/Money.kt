package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * An amount in a currency (ISO code, e.g. "USD"); amounts keep four decimal places.
 */
@ApiSerializable
data class Money(val amount: Double, val currency: String) {
    companion object
}
