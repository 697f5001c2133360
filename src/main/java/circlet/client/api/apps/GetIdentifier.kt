/*
 * Same result as the identifier properties of ApplicationIdentifier: always an Id wrapping the
 * record's id.
 */
package circlet.client.api.apps

import circlet.platform.api.Ref

/** The identifier the API takes for an application the client already holds. */
fun ES_App.getIdentifier(): ApplicationIdentifier = ApplicationIdentifier.Id(id)

fun Ref<ES_App>.getIdentifier(): ApplicationIdentifier = ApplicationIdentifier.Id(id)
