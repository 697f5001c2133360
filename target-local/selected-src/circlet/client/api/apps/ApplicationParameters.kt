package circlet.client.api.apps

import circlet.platform.api.Api

interface ApplicationParameters : Api {
    suspend fun getAllAppParameters(): List<AppParameter>

    suspend fun getAllProfileParameters(): List<AppParameter>

    suspend fun getAppParameter(key : String): String?

    suspend fun getProfileParameter(key : String): String?

    suspend fun removeAppParameter(key : String)

    suspend fun removeProfileParameter(key : String)

    suspend fun setAppParameter(key : String, value : String)

    suspend fun setProfileParameter(key : String, value : String)
}
