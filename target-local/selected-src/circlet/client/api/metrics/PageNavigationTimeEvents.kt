package circlet.client.api.metrics

import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.MetricsEventGroup

object PageNavigationTimeEvents : MetricsEventGroup(
    "page-navigation-time",
    "Page navigation time",
    MetricsEventGroup.Type.COUNTER,
    1
) {
    object PageNavigationTimeEvent : MetricsEvent(
        PageNavigationTimeEvents,
        "page-navigation-time",
        "Page navigation time"
    ) {
        /**
         * Timing fields are stored as longs; their units follow whatever the caller records.
         */
        val pageLoad = long("pageLoad", "Page load")
        val connectTime = long("connectTime", "Connect time")
        val renderTime = long("renderTime", "Render time")
        val startTime = long("startTime", "Start time")
        val duration = long("duration", "Duration")
        val domInteractive = long("domInteractive", "DOM interactive")
        val background = boolean("background", "Background")
        /**
         * Connection column stores each ConnectionType by its value string, e.g. C3G is recorded
         * as "3g".
         */
        val connection = registerEnumColumn(ConnectionType::class, "connection", "Connection", false, false, { it.value }, null)
        val descriptor = className("descriptor", "Descriptor")
    }

    /**
     * Values mirror the effective connection type strings a browser reports, so they must match
     * exactly for parse to recognise them.
     */
    enum class ConnectionType(val value: String) {
        SLOW_2G("slow-2g"),
        C2G("2g"),
        C3G("3g"),
        C4G("4g"),
        UNKNOWN("unknown");

        companion object {
            /**
             * Unrecognised or unexpected strings map to UNKNOWN instead of throwing, e.g. "5g"
             * becomes UNKNOWN.
             */
            fun parse(value: String): ConnectionType = values().find { it.value == value } ?: UNKNOWN
        }
    }
}
