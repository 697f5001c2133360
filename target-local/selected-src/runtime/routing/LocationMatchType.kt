package runtime.routing

/** How a location matched the current one: the same path, or a path it is a prefix of. */
enum class LocationMatchType { EXACT, PREFIX }
