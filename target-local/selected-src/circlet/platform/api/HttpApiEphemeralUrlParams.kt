package circlet.platform.api

/**
 * Adds URL parameters to the HTTP API model that no API class declares (they are computed, e.g.
 * from the classes found by a scan).
 */
interface HttpApiEphemeralUrlParams {
    fun HttpApiEphemeralUrlParamRegistrationContext.registerEphemeralUrlParams()
}
