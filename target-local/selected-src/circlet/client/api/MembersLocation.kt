package circlet.client.api

import runtime.routing.Location

class MembersLocation(location: String) : Location(location) {
    fun member(username: String): Location = Location(append(username))
}
