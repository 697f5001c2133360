package circlet.platform

enum class DevToolsSorting { NAME, SIZE, DIFF }
