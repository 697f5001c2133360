package circlet.platform.api.annotations

annotation class HttpApi(val resource: String = "", val hideAllEndpoints: Boolean = false, val featureFlag: String = "", val displayPlural: String = "", val displaySingular: String = "")
