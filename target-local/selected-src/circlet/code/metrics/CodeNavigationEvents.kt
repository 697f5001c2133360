package circlet.code.metrics

import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.MetricsEventGroup
import circlet.platform.metrics.product.PrimitiveValuePattern

/**
 * The final constructor argument is the group version; changing event fields may call for raising
 * it.
 */
object CodeNavigationEvents : MetricsEventGroup(
        "code-navigation",
        "Code Navigation",
        MetricsEventGroup.Type.COUNTER,
        1
) {
    object OpenSymbolPopup : MetricsEvent(
            CodeNavigationEvents,
            "open-symbol-popup",
            "Open navigation symbol popup"
    ) {
        /**
         * The key is "projectTid" while the property is projectId; consumers see the key string.
         */
        val projectId = string("projectTid", "Project TID", PrimitiveValuePattern.STRING, false, true, false)
        val repositoryName = string("repositoryName", "Repository name", PrimitiveValuePattern.STRING, false, true, false)
    }

    /**
     * Carries the same two fields, under the same keys, as OpenSymbolPopup.
     */
    object GoToDefinition : MetricsEvent(
            CodeNavigationEvents,
            "go-to-definition",
            "Go to definition"
    ) {
        val projectId = string("projectTid", "Project TID", PrimitiveValuePattern.STRING, false, true, false)
        val repositoryName = string("repositoryName", "Repository name", PrimitiveValuePattern.STRING, false, true, false)
    }
}
