package circlet.platform.api

import runtime.routing.Location

/** Routes shared by every client: the application's root. */
object PlatformNavigator {
    val root: Location = Location("")
}
