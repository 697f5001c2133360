package circlet.client.api.apps

import circlet.client.api.CommonIssueFlags
import circlet.platform.api.annotations.HttpApiHiddenSubclass
import circlet.platform.api.serialization.ApiSerializable

import platform.common.ApiFlagAnnotation

/**
 * Reports itself as always enabled, so the only gate shown is the ExternalIssues flag annotation.
 */
@ApiSerializable
@HttpApiHiddenSubclass
@ApiFlagAnnotation(cls = CommonIssueFlags.ExternalIssues::class)
data class ExternalIssueTrackerUiExtensionApi(val domain: String) : AppUiExtensionApi {
    override val typeName: String = "External issue tracker"

    override fun alwaysEnabled(): Boolean {
        return true
    }
}
