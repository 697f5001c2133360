package circlet.client.api.apps

import circlet.client.api.PermissionContextApi
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation(cls = Applications.Flags.GettingStartedUiExtension::class)
data class GettingStartedUiExtensionInternal(
    override val app: Ref<ES_App>,
    override val contexts: List<PermissionContextApi>,
    override val disabledContexts: List<PermissionContextApi>,
    val gettingStartedUrl: String,
    val gettingStartedTitle: String
) : AppUiExtensionInternal {
    /**
     * Fixed code, identical for every instance.
     */
    override fun extensionUniqueCode(): String {
        return "getting-started"
    }

    override fun extensionDisplayName(): String {
        return "Getting started"
    }

    /**
     * Concatenates both context lists in order, keeping duplicates. App, URL and title come from
     * this instance, never from other.
     */
    override fun withJoinedContexts(other: AppUiExtensionInternal) : GettingStartedUiExtensionInternal {
        return GettingStartedUiExtensionInternal (
            app,
            contexts + other.contexts,
            disabledContexts + other.disabledContexts,
            gettingStartedUrl,
            gettingStartedTitle
        )
    }
}
