package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class SshKeyData(val key: String, val comment: String, val fingerprint: String)
