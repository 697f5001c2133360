package circlet.client.api

import circlet.platform.api.Arena

object SecretParameterArena : Arena<SecretParameterRecord> {
    override val prefix: String = "secret-parameter"
}
