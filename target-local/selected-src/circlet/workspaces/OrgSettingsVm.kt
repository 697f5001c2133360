package circlet.workspaces

import runtime.reactive.LoadingValue
import runtime.reactive.Property

/**
 * Rights are strings wrapped in LoadingValue, as they may still be loading; a loaded null means the server
 * gave no rights list.
 */
interface OrgSettingsVm {
    val allRights: Property<LoadingValue<Set<String>?>>
}
