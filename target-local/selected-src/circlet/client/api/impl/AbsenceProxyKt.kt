@file:JvmName("AbsenceProxyKt")

package circlet.client.api.impl

import circlet.client.api.Absence
import circlet.platform.client.ApiService

/**
 * Each call builds a new AbsenceProxy over this service with AbsenceApiDecorators.
 */
fun ApiService.absence(): Absence = AbsenceProxy(this, AbsenceApiDecorators)
