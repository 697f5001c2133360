package circlet.rd.api

import circlet.platform.api.Api

interface UserDevEnvParameters : Api {
    suspend fun create(key: String, value: String): String

    suspend fun delete(id: String)

    suspend fun update(id: String, value: String)
}
