package circlet.rd.api.warmup

data class DevfileForWarmup(val path: String, val ideTypeId: String?)
