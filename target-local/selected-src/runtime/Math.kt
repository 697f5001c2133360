package runtime

/**
 * Integer arithmetic the same on every platform.
 */
object Math {
    fun abs(x: Int): Int = kotlin.math.abs(x)

    fun abs(x: Long): Long = kotlin.math.abs(x)

    fun abs(x: Double): Double = kotlin.math.abs(x)

    fun rint(x: Double): Double = kotlin.math.round(x)

    /**
     * The remainder with the sign of [y]: floorMod(-1, 7) is 6.
     */
    fun floorMod(x: Int, y: Int): Int = java.lang.Math.floorMod(x, y)

    tailrec fun gcd(a: Int, b: Int): Int = if (b == 0) kotlin.math.abs(a) else gcd(b, a % b)
}
