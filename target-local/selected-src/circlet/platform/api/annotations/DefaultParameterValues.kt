package circlet.platform.api.annotations

/**
 * Default values of an API method's parameters, as the HTTP API takes them.
 */
annotation class DefaultParameterValues(vararg val params: Param) {
    annotation class Param(val name: String, val defaultValue: String)
}
