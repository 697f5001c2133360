package circlet.platform.api.settings

import circlet.platform.api.extensions.IFrontendExtensionDescriptor

interface IAppSettings
{
    val serverVersion: String
    val frontendExtensions: Array<IFrontendExtensionDescriptor>
    // Nullable, so callers must handle null apart from true and false.
    val devLogin: Boolean?
    val enableWebdriverTestIds: Boolean?
    val versions : ApiFlags?
}
