package circlet.platform.api.annotations

annotation class HttpApiExperimental(val message: String = "")
