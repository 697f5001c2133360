package circlet.client.api.apps

import circlet.client.api.PermissionContextApi
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * An application's chat bot, with the contexts it is enabled and disabled in.
 */
@ApiSerializable
data class ChatBotUiExtensionInternal(
    override val app: Ref<ES_App>,
    override val contexts: List<PermissionContextApi>,
    override val disabledContexts: List<PermissionContextApi>
) : AppUiExtensionInternal {
    /**
     * Fixed code: an application has at most one.
     */
    override fun extensionUniqueCode(): String = "chat-bot"

    override fun extensionDisplayName(): String = "Chat bot"

    override fun withJoinedContexts(other: AppUiExtensionInternal): ChatBotUiExtensionInternal =
        copy(contexts = contexts + other.contexts, disabledContexts = disabledContexts + other.disabledContexts)
}
