package circlet.client.api

/** Sub-tab of a job step's overview (the URL's "overviewTab" parameter, lower-case); its values come with the automation screens. */
enum class AutomationOverviewSubTab
