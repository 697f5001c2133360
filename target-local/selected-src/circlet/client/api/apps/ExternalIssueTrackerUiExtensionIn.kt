package circlet.client.api.apps

import circlet.platform.api.annotations.HttpApiHiddenSubclass
import circlet.platform.api.serialization.ApiSerializable

/**
 * Input counterpart carrying only the domain, with no flag annotation.
 */
@ApiSerializable
@HttpApiHiddenSubclass
data class ExternalIssueTrackerUiExtensionIn(val domain: String) : AppUiExtensionIn
