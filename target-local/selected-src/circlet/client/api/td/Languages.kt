package circlet.client.api.td

import circlet.client.api.ProfileIdentifier
import circlet.client.api.TD_Language
import circlet.client.api.TD_ProfileLanguage
import circlet.platform.api.Api
import circlet.platform.api.Ref

interface Languages : Api {
    suspend fun deleteSpokenLanguage(profile:ProfileIdentifier, language:String)

    suspend fun languages(): List<Ref<TD_Language>>

    suspend fun querySpokenLanguages(profile:ProfileIdentifier): List<TD_ProfileLanguage>

    suspend fun updateSpokenLanguage(profile:ProfileIdentifier, language:String, firstName:String?, lastName:String?): TD_ProfileLanguage
}
