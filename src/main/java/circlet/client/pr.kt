package circlet.client

import circlet.client.api.Projects
import circlet.client.api.impl.projects
import circlet.platform.client.KCircletClient

/** The projects API of this client. */
val KCircletClient.pr: Projects get() = api.projects()
