package circlet.client.api.apps

import circlet.client.api.PermissionContextApi
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

import platform.common.ApiFlagAnnotation
import platform.common.CommonFlags

/**
 * Marked obsolete by the flag annotation.
 */
@ApiSerializable
@ApiFlagAnnotation(CommonFlags.obsolete_v2023_1::class)
data class TopLevelPageUiExtensionInternal(
    override val app: Ref<ES_App>,
    override val contexts: List<PermissionContextApi>,
    override val disabledContexts: List<PermissionContextApi>,
    val displayName: String,
    val description: String?,
    val uniqueCode: String,
    val iframeUrl: String?,
) : AppUiExtensionInternal {
    override fun extensionUniqueCode(): String = uniqueCode
    override fun extensionDisplayName(): String = displayName

    /**
     * Contexts are concatenated, not de-duplicated, so a context present in both lists appears
     * twice; all other fields come from this instance, not from other.
     */
    override fun withJoinedContexts(other: AppUiExtensionInternal): TopLevelPageUiExtensionInternal {
        return copy(
            contexts = this.contexts + other.contexts,
            disabledContexts = this.disabledContexts + other.disabledContexts
        )
    }
}
