/*
 * Abstracts today's date and the current time behind an interface, with one implementation that
 * reads the platform clock.
 */
package circlet.todo

import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.aNow

/** The clock the to-do editor reads (a test gives its own). */
interface Chronos {
    val today: KotlinXDate
    val now: KotlinXDateTime
}

class ChronosImpl : Chronos {
    /**
     * Both getters read the clock on every access, not once at construction.
     */
    override val today: KotlinXDate get() = circlet.platform.api.today
    override val now: KotlinXDateTime get() = aNow
}
