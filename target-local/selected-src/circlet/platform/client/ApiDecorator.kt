package circlet.platform.client

/**
 * Wraps every call of an API proxy.
 */
interface ApiDecorator {
    suspend fun <T> decorateApiCall(body: suspend () -> T): T
}
