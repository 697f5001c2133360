package circlet.client.api

/**
 * urlRepresentation values must stay unique, because lookup returns the first match.
 */
enum class RepositorySettingsTab(val title: String, val urlRepresentation: String) {
    INFO("Repository Info", "info"),
    MIRRORING("Mirroring", "mirroring"),
    STATISTICS("Statistics", "statistics"),
    PUSH_RESTRICTIONS("Push Restrictions", "push-restrictions"),
    PROTECTED_BRANCHES("Protected Branches", "protected-branches"),
    ISSUE_LINKS("Issue Links", "issue-links"),
    WEBHOOKS("Webhooks", "webhooks"),
    ADVANCED("Advanced", "advanced");

    companion object {
        /**
         * Exact, case-sensitive match; returns null for an unknown or empty value rather than a
         * default tab.
         */
        fun getByUrlRepresentation(urlRepresentation: String): RepositorySettingsTab? {
            return values().find { it.urlRepresentation == urlRepresentation }
        }
    }
}
