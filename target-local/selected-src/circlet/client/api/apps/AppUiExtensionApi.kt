package circlet.client.api.apps

/** A UI extension of an application as the API returns it. */
interface AppUiExtensionApi {
    val typeName: String
    fun alwaysEnabled(): Boolean
}
