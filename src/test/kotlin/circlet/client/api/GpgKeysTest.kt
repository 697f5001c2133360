/*
 * Checks the GPG key service through ApiStubs, with GpgKeysStub registered; it takes
 * stubs.profiles to find the key's owner. An armored public key block is added for the current
 * user, and its fingerprint and user id are read from the block itself. The key is then revoked
 * with a comment, listed and deleted. The second test checks refusals for a repeat, for text that
 * is not an armored key, and for an unknown fingerprint.
 */
package circlet.client.api

import circlet.client.api.impl.gpgKeys
import circlet.platform.client.onUi
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue
import runtime.RpcException
import teamserver.GpgKeysStub

class GpgKeysTest {
    // an ed25519 key made for this test (gpg --quick-gen-key "Ann Example <ann@example.org>" ed25519)
    private val key = """
-----BEGIN PGP PUBLIC KEY BLOCK-----

mDMEayBWMBYJKwYBBAHaRw8BAQdAqBOEN+0k0G396UC77ACVQfCSee62fC1mU8lT
yLcXy6m0HUFubiBFeGFtcGxlIDxhbm5AZXhhbXBsZS5vcmc+iJAEExYIADgWIQR0
m52XgiqC8aC/LO3GF4RvcZwbxwUCayBWMAIbAwULCQgHAgYVCgkICwIEFgIDAQIe
AQIXgAAKCRDGF4RvcZwbx7h/AQDTzUGVBtWm8qaUsKn59kBSyu0ITyh+zBAw4V/Q
JfZZeAD/aJ4Aox1MHULyAiUkaYY8KNUjgP9B4DBtcfmIfu3g4QY=
=tw6b
-----END PGP PUBLIC KEY BLOCK-----
""".trimIndent()

    @Test
    fun `an added key is read from its packets, listed, revoked and deleted`() = onUi {
        ApiStubs().use { stubs ->
            GpgKeysStub(stubs.sc.server, stubs.profiles).register()
            stubs.connected()
            val keys = stubs.api.gpgKeys()
            val added = keys.addPublicGpgKey(ProfileIdentifier.Me, key, "laptop")
            // The fingerprint and user id are not sent by the client; the server takes them from
            // the key block.
            assertEquals("749B9D97822A82F1A0BF2CEDC617846F719C1BC7", added.fingerprint)
            assertEquals(listOf("Ann Example <ann@example.org>"), added.userIds.map { it.id })
            // Revoking keeps the key in the list, now marked revoked with the comment given, and
            // its creation time unchanged.
            keys.revokePublicGpgKey(ProfileIdentifier.Me, added.fingerprint, "lost")
            val listed = keys.publicGpgKeys(ProfileIdentifier.Me).single()
            // The three fields are compared as strings in one list, so a single assertion covers
            // all of them.
            assertEquals(listOf("true", "lost", added.created.value), listOf(listed.revoked.toString(), listed.revokeComment, listed.created.value))
            // Deletion is by fingerprint, the same value used to revoke.
            keys.deletePublicGpgKey(ProfileIdentifier.Me, added.fingerprint)
            assertEquals(emptyList(), keys.publicGpgKeys(ProfileIdentifier.Me))
        }
    }

    @Test
    fun `a key added twice, a block that is no key and an unknown fingerprint are refused`() = onUi {
        ApiStubs().use { stubs ->
            GpgKeysStub(stubs.sc.server, stubs.profiles).register()
            stubs.connected()
            val keys = stubs.api.gpgKeys()
            keys.addPublicGpgKey(ProfileIdentifier.Me, key, "laptop")
            // The same block added a second time is refused, whatever new comment comes with it.
            assertTrue(assertFailsWith<RpcException> { keys.addPublicGpgKey(ProfileIdentifier.Me, key, "again") }.message!!.contains("already added"))
            assertTrue(assertFailsWith<RpcException> { keys.addPublicGpgKey(ProfileIdentifier.Me, "hello", "") }.message!!.contains("Not an armored"))
            // A fingerprint that no added key has.
            assertTrue(assertFailsWith<RpcException> { keys.deletePublicGpgKey(ProfileIdentifier.Me, "0000") }.message!!.contains("not found"))
        }
    }
}
