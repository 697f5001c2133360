package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/** Statistics of a project; its callers read no fields yet. */
@ApiSerializable
class PR_ProjectStats
