package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/** Whether a Vault connection could log in with the given AppRole, and why not when it could not. */
@ApiSerializable
data class VaultConnectionTestResult(val success: Boolean, val error: String? = null)
