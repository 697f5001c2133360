package circlet.client.api

import runtime.routing.Location

class ManageCustomFieldsLocation(location: String) : Location(location)
