package circlet.platform.api.annotations

annotation class HttpApiExclude
