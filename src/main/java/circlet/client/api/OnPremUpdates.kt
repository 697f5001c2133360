/*
 * Api that asks for product updates, optionally including unstable ones and checking now.
 */
package circlet.client.api

import circlet.platform.api.Api

interface OnPremUpdates : Api {
    suspend fun updates(withUnstable: Boolean, checkNow: Boolean): CProductUpdates
}
