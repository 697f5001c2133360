package circlet.client.api

/** Tabs of an automation job execution's page (the URL's "tab" parameter, lower-case). */
enum class ExecutionOverviewTab { Parameters, Steps }
