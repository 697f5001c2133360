package libraries.io.random

import java.security.SecureRandom

object Random {
    private val random = SecureRandom()
    private const val alphabet = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"

    /**
     * A random string of [length] letters and digits.
     */
    fun nextString(length: Int): String = buildString(length) {
        repeat(length) { append(alphabet[random.nextInt(alphabet.length)]) }
    }

    fun nextUID(): UID = UID(nextString(16))
}
