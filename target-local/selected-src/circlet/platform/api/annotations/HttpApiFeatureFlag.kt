package circlet.platform.api.annotations

annotation class HttpApiFeatureFlag(val name: String)
