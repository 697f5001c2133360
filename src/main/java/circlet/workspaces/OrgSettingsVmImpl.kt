/*
 * Publishes the organization's right codes through allRights, which starts as Loading. A coroutine
 * bound to the lifetime and run on Ui first shows any list cached in client persistence, then
 * fetches org settings when the API flag allows, writes the codes back to the cache and publishes
 * them.
 */
package circlet.workspaces

import circlet.client.api.OrgSettings
import circlet.client.api.impl.settings
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import libraries.klogging.catch
import platform.common.CommonFlags
import runtime.Ui
import runtime.json.asArray
import runtime.json.asString
import runtime.json.jsonArrayNode
import runtime.json.map
import runtime.persistence.substorage
import runtime.reactive.LoadingValue
import runtime.reactive.mutableProperty
import libraries.klogging.KLoggers

private val log = KLoggers.logger("OrgSettingsVmImpl")

class OrgSettingsVmImpl(
    apiVersionsVm: ApiVersionsVm,
    client: KCircletClient,
    override val lifetime: Lifetime
) : Lifetimed, OrgSettingsVm {
    private val storage = client.persistence.substorage("OrgSettingsVm")

    override val allRights = mutableProperty<LoadingValue<Set<String>?>>(LoadingValue.Loading)

    init {
        launch(lifetime, Ui) {
            // Show the cached rights first, then refresh them from the server
            log.catch {
                // The cached entry is a JSON array of strings, the same shape written below; a
                // missing key leaves the value at Loading.
                storage.getJson("allRights")?.let { json ->
                    allRights.value = LoadingValue.Loaded(json.asArray().map { it.asString() }.toSet())
                }
            }

            log.catch {
                val settings: OrgSettings? = apiVersionsVm.ifApiFlagGranted(CommonFlags.v2023_2) {
                    client.api.settings().getOrgSettings()
                }
                // A null settings yields null rights here, so the property still leaves Loading,
                // as Loaded(null).
                val rights = settings?.availableRightsCodes
                // The cache is only overwritten with a real list, so a null answer keeps the
                // earlier cached rights for later starts.
                if (rights != null) {
                    storage.putJson("allRights", jsonArrayNode {
                        rights.forEach(::push)
                    })
                }
                allRights.value = LoadingValue.Loaded(rights?.toSet())
            }
        }
    }
}
