package runtime.ui

/**
 * An image (or video) by its source, with its size when known.
 */
data class ImageWithDimensions(val src: String, val width: Int? = null, val height: Int? = null)
