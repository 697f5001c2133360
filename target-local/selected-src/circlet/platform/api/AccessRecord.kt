package circlet.platform.api

data class AccessRecord(val time: KDateTime?, val address: String, val userAgent: String?)
