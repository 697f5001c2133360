package circlet.client.api.td

import circlet.platform.api.serialization.ApiSerializable

/**
 * A share written as "numerator/denominator", e.g. "1/2"; a plain number n stands for n/1.
 */
@ApiSerializable
data class Fraction(val numerator: Int, val denominator: Int) {
    init {
        require(denominator != 0) { "denominator must not be 0" }
    }

    override fun toString(): String = "$numerator/$denominator"

    companion object {
        val ZERO = Fraction(0, 1)

        fun parse(text: String): Fraction {
            val parts = text.trim().split('/')
            return when (parts.size) {
                1 -> Fraction(parts[0].trim().toInt(), 1)
                2 -> Fraction(parts[0].trim().toInt(), parts[1].trim().toInt())
                else -> throw IllegalArgumentException("not a fraction: $text")
            }
        }
    }
}
