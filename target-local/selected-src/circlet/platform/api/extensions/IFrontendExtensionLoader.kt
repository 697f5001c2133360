package circlet.platform.api.extensions

/**
 * Loads the client module that knows a class, before a record of that class is read.
 */
interface IFrontendExtensionLoader {
    suspend fun ensureModule(className: String)
}
