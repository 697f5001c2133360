// Stand-in for the team server's GPG key store (GpgKeys): each profile's public keys in memory. An added key is read as an
// ASCII-armored OpenPGP v4 public key: its fingerprint (SHA-1 over the key packet), creation time and user ids come from
// the key's packets. Register it on a TeamServer with GpgKeysStub(server, profiles).register().
package teamserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.security.MessageDigest
import java.time.Instant
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap

class GpgKeysStub(private val server: TeamServer, private val profiles: ProfilesStub) {
    private val json = server.json
    private val keys = ConcurrentHashMap<String, MutableList<ObjectNode>>()

    fun register(): GpgKeysStub {
        val s = server.services
        s["GpgKeys/addPublicGpgKey"] = { call ->
            val owned = keysOf(call.payload["profile"])
            val armored = call.payload["key"].asText()
            val key = readKey(armored)
            synchronized(owned) {
                if (owned.any { it["fingerprint"].asText() == key.fingerprint }) throw CallFailure("Key ${key.fingerprint} is already added")
                val record = json.objectNode().put("fingerprint", key.fingerprint).put("publicKey", armored).put("comment", call.payload["comment"].asText())
                    .put("revoked", false)
                record.set<JsonNode>("userIds", json.arrayNode().addAll(key.userIds.map { json.objectNode().put("id", it).put("verified", false) }))
                record.set<JsonNode>("created", json.objectNode().put("value", key.created.toString()))
                record.set<JsonNode>("added", json.objectNode().put("value", Instant.now().toString()))
                owned.add(record)
                record.deepCopy()
            }
        }
        s["GpgKeys/publicGpgKeys"] = { call -> keysOf(call.payload["profile"]).let { synchronized(it) { json.arrayNode().addAll(it.map(ObjectNode::deepCopy)) } } }
        s["GpgKeys/revokePublicGpgKey"] = { call ->
            keyOf(call.payload).put("revoked", true).put("revokeComment", call.payload["comment"].asText())
                .set<JsonNode>("revokedAt", json.objectNode().put("value", Instant.now().toString()))
            json.objectNode()
        }
        s["GpgKeys/deletePublicGpgKey"] = { call ->
            val owned = keysOf(call.payload["profile"])
            val key = keyOf(call.payload)
            synchronized(owned) { owned.remove(key) }
            json.objectNode()
        }
        return this
    }

    private fun keysOf(identifier: JsonNode): MutableList<ObjectNode> {
        val profile = profiles.profile(identifier) ?: throw CallFailure("Profile not found")
        return keys.computeIfAbsent(profile["id"].asText()) { mutableListOf() }
    }

    private fun keyOf(payload: JsonNode): ObjectNode {
        val owned = keysOf(payload["profile"])
        val fingerprint = payload["fingerprint"].asText()
        return synchronized(owned) { owned.firstOrNull { it["fingerprint"].asText() == fingerprint } } ?: throw CallFailure("Key $fingerprint not found")
    }

    private class Key(val fingerprint: String, val created: Instant, val userIds: List<String>)

    // the packets of an armored key: the public key packet (tag 6) gives fingerprint and creation time, user id packets (tag 13) the ids
    private fun readKey(armored: String): Key {
        val lines = armored.lines().map { it.trim() }
        val begin = lines.indexOf("-----BEGIN PGP PUBLIC KEY BLOCK-----")
        if (begin < 0) throw CallFailure("Not an armored PGP public key")
        val body = lines.drop(begin + 1).dropWhile { it.isNotEmpty() && it.contains(':') }.takeWhile { !it.startsWith("=") && !it.startsWith("-----") }
        val bytes = try { Base64.getMimeDecoder().decode(body.joinToString("")) } catch (e: IllegalArgumentException) { throw CallFailure("Not an armored PGP public key") }
        var at = 0
        var key: Key? = null
        val userIds = mutableListOf<String>()
        while (at < bytes.size) {
            val head = bytes[at].toInt() and 0xff
            if (head and 0x80 == 0) throw CallFailure("Malformed PGP packet")
            val tag: Int; val length: Int
            if (head and 0x40 != 0) { // new format
                tag = head and 0x3f
                val first = bytes[at + 1].toInt() and 0xff
                when {
                    first < 192 -> { length = first; at += 2 }
                    first < 224 -> { length = ((first - 192) shl 8) + (bytes[at + 2].toInt() and 0xff) + 192; at += 3 }
                    else -> { length = (1 until 5).fold(0) { n, i -> (n shl 8) or (bytes[at + 1 + i].toInt() and 0xff) }; at += 6 }
                }
            } else { // old format
                tag = (head shr 2) and 0x0f
                val size = 1 shl (head and 3)
                length = (1..size).fold(0) { n, i -> (n shl 8) or (bytes[at + i].toInt() and 0xff) }
                at += 1 + size
            }
            val packet = bytes.copyOfRange(at, at + length)
            when (tag) {
                6 -> if (key == null) {
                    if (packet[0].toInt() != 4) throw CallFailure("Only version 4 keys are supported")
                    val digest = MessageDigest.getInstance("SHA-1").apply { update(0x99.toByte()); update((length shr 8).toByte()); update(length.toByte()); update(packet) }.digest()
                    val created = (1..4).fold(0L) { n, i -> (n shl 8) or (packet[i].toLong() and 0xff) }
                    key = Key(digest.joinToString("") { "%02X".format(it) }, Instant.ofEpochSecond(created), emptyList())
                }
                13 -> userIds.add(String(packet, Charsets.UTF_8))
            }
            at += length
        }
        val found = key ?: throw CallFailure("The key block holds no public key")
        return Key(found.fingerprint, found.created, userIds)
    }
}
