/*
 * The homepage extension as a serializable data class. Its code and name are constants, so every
 * instance shares them, whatever its app.
 */
package circlet.client.api.apps

import circlet.client.api.PermissionContextApi
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * The homepage an application shows in the UI, with the contexts it is enabled and disabled in.
 */
@ApiSerializable
data class ApplicationHomepageUiExtensionInternal(
    override val app: Ref<ES_App>,
    override val contexts: List<PermissionContextApi>,
    override val disabledContexts: List<PermissionContextApi>
) : AppUiExtensionInternal {
    /**
     * Fixed code: an application has at most one.
     */
    override fun extensionUniqueCode(): String = "application-homepage"

    /**
     * Fixed label, the same for every application.
     */
    override fun extensionDisplayName(): String = "Application homepage"

    /**
     * Appends the other extension's lists to this one's and keeps this app, even if other has a
     * different app or kind. For example, contexts [A] joined with [A, B] gives [A, A, B].
     */
    override fun withJoinedContexts(other: AppUiExtensionInternal): ApplicationHomepageUiExtensionInternal =
        copy(contexts = contexts + other.contexts, disabledContexts = disabledContexts + other.disabledContexts)
}
