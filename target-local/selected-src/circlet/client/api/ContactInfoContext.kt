package circlet.client.api

import circlet.platform.api.RefResolver

/**
 * What contact names are computed against: the resolver for referenced records, the current
 * user's id and whether names get their kind prefix.
 */
class ContactInfoContext(val resolver: RefResolver?, val me: String, val withPrefix: Boolean = false)
