/*
 * Polls the date once a minute on the ui dispatcher and fires newDay when it differs from the last
 * date seen.
 */
package circlet.todo

import circlet.platform.api.KotlinXDate
import circlet.platform.api.today
import kotlinx.coroutines.delay
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.reactive.Signal
import runtime.reactive.Source
import runtime.reactive.fire
import runtime.ui

/**
 * [newDay] fires when the date changes (looked at every minute while the lifetime lasts).
 */
class NewDayTracker(override val lifetime: Lifetime) : Lifetimed {
    private val signal: Signal<Unit> = Signal.create()

    val newDay: Source<Unit> get() = signal

    init {
        launch(ui) {
            // The first check comes a minute after construction, so a date change is seen up to a
            // minute late and fires once.
            var day: KotlinXDate = today
            while (true) {
                delay(60_000)
                val now = today
                if (now != day) {
                    day = now
                    signal.fire()
                }
            }
        }
    }
}
