package circlet.rd.api

import circlet.platform.api.Api

interface UserDevEnvSecrets : Api {
    suspend fun create(key: String, valueBase64: String): String

    suspend fun delete(id: String)

    suspend fun update(id: String, valueBase64: String)
}
