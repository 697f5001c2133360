package platform.common

/** Sizes, positions and rectangles in pixels. */
data class SizePx2d(val width: Double, val height: Double)

data class PositionPx2d(val x: Double, val y: Double)

data class IntSizePx2d(val width: Int, val height: Int)

data class IntPositionPx2d(val x: Int, val y: Int)

data class IntRectanglePx2d(val position: IntPositionPx2d, val size: IntSizePx2d)
