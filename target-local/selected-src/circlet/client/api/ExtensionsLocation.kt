package circlet.client.api

import circlet.client.api.apps.ES_App
import runtime.routing.Location

class ExtensionsLocation(location: String) : Location(location) {
    val installedApplications: InstalledApplicationsLocation by lazy { InstalledApplicationsLocation(append("installed")) }
}

class InstalledApplicationsLocation(location: String) : Location(location) {
    fun app(application: ES_App): Location = Location(append(application.clientId))
}
