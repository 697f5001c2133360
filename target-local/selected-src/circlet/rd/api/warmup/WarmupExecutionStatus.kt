package circlet.rd.api.warmup

enum class WarmupExecutionStatus { Pending, Running, Succeeded, Failed, Stopped }
