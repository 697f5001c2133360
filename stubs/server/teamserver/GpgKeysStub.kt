// Stand-in for the team server's GPG key store (GpgKeys): each profile's public keys in memory. An added key is read as an
// ASCII-armored OpenPGP v4 public key (read with Bouncy Castle's bcpg): its fingerprint, creation time and user ids come
// from the key. Register it on a TeamServer with GpgKeysStub(server, profiles).register().
package teamserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import org.bouncycastle.bcpg.ArmoredInputStream
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.operator.jcajce.JcaKeyFingerprintCalculator
import org.bouncycastle.util.encoders.Hex
import java.time.Instant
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

    // the armored key block read by Bouncy Castle's OpenPGP: its first public key gives fingerprint and creation time
    private fun readKey(armored: String): Key {
        if ("-----BEGIN PGP PUBLIC KEY BLOCK-----" !in armored) throw CallFailure("Not an armored PGP public key")
        val key = try {
            PGPPublicKeyRing(ArmoredInputStream(armored.byteInputStream()), JcaKeyFingerprintCalculator()).publicKey
        } catch (e: Exception) {
            throw CallFailure("Malformed PGP key block: ${e.message}")
        }
        if (key.version != 4) throw CallFailure("Only version 4 keys are supported")
        return Key(Hex.toHexString(key.fingerprint).uppercase(), key.creationTime.toInstant(), key.userIDs.asSequence().toList())
    }
}
