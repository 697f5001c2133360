/*
 * Calls forceSync on the feature-flags view model through the backoff helper.
 */
package circlet.permissions

import runtime.async.backoff

suspend fun FeatureFlagsVmImpl.runFeatureFlagsBackoff() {
    backoff { forceSync() }
}
