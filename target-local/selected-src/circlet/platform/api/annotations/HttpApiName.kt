package circlet.platform.api.annotations

annotation class HttpApiName(val name: String)
