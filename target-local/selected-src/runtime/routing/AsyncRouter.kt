package runtime.routing

/**
 * Routes a location to a screen; [Builder] reads the parameters of the location being routed.
 */
interface AsyncRouter {
    /**
     * The query parameters of the location being routed.
     */
    class Builder(val parameters: LocationParameters) {
        fun getParameterValues(key: String): List<String> = parameters.parameters[key].orEmpty()

        fun getParameterValue(key: String): String? = getParameterValues(key).firstOrNull()

        fun hasParameter(key: String): Boolean = parameters.parameters.containsKey(key)
    }
}
