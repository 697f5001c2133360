package circlet.client.api.apps

/**
 * One header name may carry several values, kept in list order.
 */
data class HttpHeaderDTO(val name: String, val maskedValue: Boolean, val values: List<String>)
