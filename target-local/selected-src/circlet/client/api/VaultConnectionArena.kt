package circlet.client.api

import circlet.platform.api.Arena

object VaultConnectionArena : Arena<VaultConnectionRecord> {
    override val prefix: String = "vault-connection"
}
