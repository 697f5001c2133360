package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class M2MaintenanceActionContent(
    val action: String,
    val success: Boolean,
    val details: String,
) : M2ItemContentDetails {

    companion object {
        /**
         * Sets success to true, so callers never pass the flag; details carries the message shown
         * for the action.
         */
        fun success(action: String, details: String): M2MaintenanceActionContent {
            return M2MaintenanceActionContent(action, true, details)
        }

        /**
         * Same shape as success but with success false, keeping both outcomes in one serializable
         * type.
         */
        fun failure(action: String, details: String): M2MaintenanceActionContent {
            return M2MaintenanceActionContent(action, false, details)
        }
    }
}
