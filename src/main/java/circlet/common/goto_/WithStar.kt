package circlet.common.goto_

/** The weight bit of a starred go-to item: above an unstarred item of the same kind, below a better match. */
const val STAR_WEIGHT: Int = 1 shl 24

/** This go-to weight with the star bit set when [starred]. */
fun Int.withStar(starred: Boolean): Int = if (starred) this or STAR_WEIGHT else this
