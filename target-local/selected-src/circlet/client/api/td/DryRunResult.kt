package circlet.client.api.td

import circlet.platform.api.serialization.ApiSerializable

/**
 * What a profile conversion would do (dryrun) or did: whether it can be done and the memberships it drops.
 */
@ApiSerializable
data class DryRunResult(val possible: Boolean, val droppedMemberships: List<String>)
