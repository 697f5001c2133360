package circlet.platform.api

import circlet.platform.api.oauth.OpenSet

/**
 * The flags as a bit set: bit `order` of the bytes (little-endian) is set for each flag in the set.
 *
 */
fun encode(features: OpenSet<ClientSupportFlag>): ByteArray {
    val flags = when (features) {
        OpenSet.None -> emptySet()
        is OpenSet.Of -> features.items
    }
    val bytes = ByteArray((flags.maxOfOrNull { it.order } ?: 0) / 8 + 1)
    flags.forEach { bytes[it.order / 8] = (bytes[it.order / 8].toInt() or (1 shl (it.order % 8))).toByte() }
    return bytes
}
