package circlet.platform.api

/**
 * [fluxId] ties a subscribing call to the flux whose pushes follow it (sent as "pushId");
 * [extensionClasses] name the classes the client must load before it parses the packet.
 */
data class PacketMeta(val extensionClasses: Array<String>? = null, val fluxId: String? = null) {
    override fun equals(other: Any?): Boolean =
        other is PacketMeta && other.fluxId == fluxId && (other.extensionClasses?.toList() == extensionClasses?.toList())

    override fun hashCode(): Int = (fluxId?.hashCode() ?: 0) * 31 + (extensionClasses?.contentHashCode() ?: 0)

    override fun toString(): String = "PacketMeta(extensionClasses=${extensionClasses?.toList()}, fluxId=$fluxId)"
}
