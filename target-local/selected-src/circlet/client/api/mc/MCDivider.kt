package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class MCDivider : MCElementDetails {
    override fun equals(other: Any?): Boolean = other is MCDivider

    override fun hashCode(): Int = 0
}
