package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class DeclaredParameterDTO {
    abstract val name: String
    abstract val value: String?
    abstract val description: String?
    abstract val allowCustomRunOverride: Boolean

    data class SecretDeclaredParameterDTO(
        override val name: String,
        override val value: String?,
        override val description: String?,
        override val allowCustomRunOverride: Boolean,
        val requiresValue: Boolean
    ) : DeclaredParameterDTO()

    data class TextDeclaredParameterDTO(
        override val name: String,
        override val value: String?,
        override val description: String?,
        val options: TextParameterOptionsDTO?,
        val multiline: Boolean,
        override val allowCustomRunOverride: Boolean
    ) : DeclaredParameterDTO()
}
