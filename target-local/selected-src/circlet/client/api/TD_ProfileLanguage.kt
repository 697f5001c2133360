package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class TD_ProfileLanguage(
    val name: TD_ProfileName?,
    val language: Ref<TD_Language>,
    val languageCode: String?
)
