package platform.common

operator fun SizePx2d.plus(positionPX2d: SizePx2d): SizePx2d =
    SizePx2d(this.width + positionPX2d.width, this.height + positionPX2d.height)

operator fun SizePx2d.minus(positionPX2d: SizePx2d): SizePx2d =
    SizePx2d(this.width - positionPX2d.width, this.height - positionPX2d.height)

/**
 * Adds a position's x and y to width and height, e.g. size 10x20 plus position (3,4) gives 13x24.
 */
operator fun SizePx2d.plus(offsetPX2d: PositionPx2d): SizePx2d =
    SizePx2d(this.width + offsetPX2d.x, this.height + offsetPX2d.y)

operator fun SizePx2d.minus(offsetPX2d: PositionPx2d): SizePx2d =
    SizePx2d(this.width - offsetPX2d.x, this.height - offsetPX2d.y)

operator fun IntSizePx2d.plus(positionPX2d: IntSizePx2d): IntSizePx2d =
    IntSizePx2d(this.width + positionPX2d.width, this.height + positionPX2d.height)

operator fun IntSizePx2d.minus(positionPX2d: IntSizePx2d): IntSizePx2d =
    IntSizePx2d(this.width - positionPX2d.width, this.height - positionPX2d.height)

operator fun IntSizePx2d.plus(offsetPX2d: IntPositionPx2d): IntSizePx2d =
    IntSizePx2d(this.width + offsetPX2d.x, this.height + offsetPX2d.y)

operator fun PositionPx2d.plus(positionPX2d: PositionPx2d): PositionPx2d =
    PositionPx2d(this.x + positionPX2d.x, this.y + positionPX2d.y)

operator fun PositionPx2d.minus(positionPX2d: PositionPx2d): PositionPx2d =
    PositionPx2d(this.x - positionPX2d.x, this.y - positionPX2d.y)

/**
 * Scales both coordinates by the same integer factor.
 */
operator fun PositionPx2d.times(multiplicator: Int): PositionPx2d =
    PositionPx2d(this.x * multiplicator, this.y * multiplicator)

operator fun IntPositionPx2d.plus(positionPX2d: IntPositionPx2d): IntPositionPx2d =
    IntPositionPx2d(this.x + positionPX2d.x, this.y + positionPX2d.y)

operator fun IntPositionPx2d.minus(positionPX2d: IntPositionPx2d): IntPositionPx2d =
    IntPositionPx2d(this.x - positionPX2d.x, this.y - positionPX2d.y)

operator fun IntPositionPx2d.times(multiplicator: Int): IntPositionPx2d =
    IntPositionPx2d(this.x * multiplicator, this.y * multiplicator)

/**
 * Grows the rectangle by offset on every side: the origin moves back by offset and the size grows
 * by twice offset. E.g. position (5,5), size 10x10, offset (2,3) gives position (3,2), size 14x16.
 * A negative offset shrinks it instead.
 */
operator fun IntRectanglePx2d.plus(offset: IntPositionPx2d): IntRectanglePx2d =
    IntRectanglePx2d(
        IntPositionPx2d(position.x, position.y) - offset,
        IntSizePx2d(size.width, size.height) + offset * 2,
    )
