package circlet.platform.api.httpApi

enum class HA_Primitive { Byte, Short, Int, Long, Float, Double, Boolean, String, Date, DateTime }
