package circlet.client.api

import circlet.platform.api.KDateTime

/**
 * Snapshot of a GPG key as held for a user; expiry and revocation fields are nullable because a
 * key may never expire or be revoked.
 */
data class GpgKeyData(
        val fingerprint: String,
        val publicKey: String,
        val userIds: List<KeyUserId>,
        val comment: String,
        val created: KDateTime,
        val added: KDateTime,
        val expires: KDateTime?,
        val revoked: Boolean,
        val revokedAt: KDateTime?,
        val revokeComment: String?
) {
    data class KeyUserId(val id: String, val verified: Boolean)
}
