package circlet.teams

/**
 * The picture of a location's map as the host loaded it: where it is shown from and its size in pixels.
 */
data class LocationMapImage(val url: String, val width: Int, val height: Int)
