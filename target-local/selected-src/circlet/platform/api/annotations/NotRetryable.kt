package circlet.platform.api.annotations

annotation class NotRetryable
