package circlet.client.api

import circlet.platform.api.Api

interface Me : Api {
    suspend fun info(): MeInfo
}
