/*
 * The built-in news channel as a go-to result. It holds no state, so equality and hashing are
 * fixed.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The built-in news channel as a go-to result; it has no data of its own.
 */
@ApiSerializable
class GoToEverythingSpaceNewsChannel : GoToEverythingItemDetails {
    /**
     * Any two instances are equal, because the class has no fields.
     */
    override fun equals(other: Any?): Boolean = other is GoToEverythingSpaceNewsChannel
    /**
     * A constant hash keeps all the equal instances hashing alike.
     */
    override fun hashCode(): Int = 0
}
