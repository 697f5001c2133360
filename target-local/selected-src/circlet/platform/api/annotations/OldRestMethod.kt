package circlet.platform.api.annotations

annotation class OldRestMethod(val kind: RESTMethodKind, val resource: String)
