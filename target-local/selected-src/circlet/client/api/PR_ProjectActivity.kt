package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/** A project's recent activity; its callers read no fields yet. */
@ApiSerializable
class PR_ProjectActivity
