package circlet.platform.api.annotations

annotation class OldHttpApi
