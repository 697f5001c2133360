package circlet.client.api

import circlet.platform.api.Api

interface Hints : Api {
    suspend fun hintSettings(): kotlin.collections.List<circlet.client.api.HintSetting>

    suspend fun myVisitedHints(): kotlin.collections.List<kotlin.String>

    suspend fun resetVisitedHints(): kotlin.Unit

    suspend fun updateHintSettings(name: kotlin.String, enabled: kotlin.Boolean): circlet.client.api.HintSetting

    suspend fun visitHint(name: kotlin.String): kotlin.Unit
}
