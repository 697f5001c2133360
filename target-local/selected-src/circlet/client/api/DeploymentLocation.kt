package circlet.client.api

import runtime.routing.Location

class DeploymentLocation(location: String) : Location(location)
