package circlet.client.api.td

import circlet.platform.api.serialization.ApiSerializable

/** A profile's password for the VCS hosting (VcsPasswords.getVcsPassword); null when none is set. */
@ApiSerializable
data class VcsHostingPassword(val password: String?)
