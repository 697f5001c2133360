package runtime.routing

/** The query parameters of a [Location]: each key with its values, in insertion order. */
class LocationParameters(val parameters: Map<String, List<String>> = emptyMap()) {
    /** The parameters without empty values and without keys that have no values left. */
    val parametersNotEmpty: Map<String, List<String>>
        get() = parameters.mapValues { (_, values) -> values.filter { it.isNotEmpty() } }.filterValues { it.isNotEmpty() }

    /** True when every parameter here stands in [other] with the same values. */
    fun match(other: LocationParameters): Boolean =
        parameters.all { (key, values) -> other.parameters[key] == values }

    /** These parameters with [other]'s added; a key of [other] replaces the same key here. */
    operator fun plus(other: LocationParameters): LocationParameters = LocationParameters(parameters + other.parameters)

    override fun equals(other: Any?): Boolean = other is LocationParameters && other.parameters == parameters
    override fun hashCode(): Int = parameters.hashCode()
    override fun toString(): String = joinUrlParamsToQueryString(this, false)
}

/** Builds [LocationParameters]; a null value adds nothing. */
class LocationParameterBuilder {
    private val parameters = LinkedHashMap<String, MutableList<String>>()

    fun put(key: String, value: String?) {
        if (value != null) parameters.getOrPut(key) { ArrayList() }.add(value)
    }

    fun param(key: String, value: String) = put(key, value)

    fun build(): LocationParameters = LocationParameters(parameters.mapValues { it.value.toList() })
}

fun emptyLocationParameters(): LocationParameters = LocationParameters()

fun locationParameters(builder: LocationParameterBuilder.() -> Unit): LocationParameters =
    LocationParameterBuilder().apply(builder).build()

fun locationParameters(key: String, value: String?): LocationParameters = locationParameters { put(key, value) }

fun locationParameters(parameters: Map<String, String?>): LocationParameters =
    locationParameters { parameters.forEach { (key, value) -> put(key, value) } }
