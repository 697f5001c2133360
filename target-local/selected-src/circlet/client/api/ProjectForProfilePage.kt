package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/** A project as a member's profile page lists it; its callers read no fields yet. */
@ApiSerializable
class ProjectForProfilePage
