package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/** Availability of a project's members on a day; its callers read no fields yet. */
@ApiSerializable
class PR_ProjectMemberAvailabilityStats
