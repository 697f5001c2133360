package runtime

fun orFalse(value: Boolean?): Boolean = value ?: false
