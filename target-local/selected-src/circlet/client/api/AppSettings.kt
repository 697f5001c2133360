package circlet.client.api

import circlet.platform.api.extensions.IFrontendExtensionDescriptor
import circlet.platform.api.settings.ApiFlags
import circlet.platform.api.settings.IAppSettings

/**
 * The settings a host hands to the workspace: the server's version, whether it runs on premises, and
 * the API flags it grants.
 */
class AppSettings(
    override val serverVersion: String,
    val onPrem: Boolean,
    override val versions: ApiFlags?,
    override val frontendExtensions: Array<IFrontendExtensionDescriptor> = emptyArray(),
    override val devLogin: Boolean? = null,
    override val enableWebdriverTestIds: Boolean? = null
) : IAppSettings
