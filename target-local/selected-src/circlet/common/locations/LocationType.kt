package circlet.common.locations

/**
 * The kinds of locations, widest first; a location's `type` holds the constant's name.
 */
enum class LocationType {
    Region,
    City,
    Building,
    Office
}
