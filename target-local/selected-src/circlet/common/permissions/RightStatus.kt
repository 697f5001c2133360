package circlet.common.permissions

enum class RightStatus { NONE, REQUESTED, GRANTED, REJECTED }
