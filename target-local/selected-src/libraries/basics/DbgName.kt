package libraries.basics

import java.util.WeakHashMap

private val dbgNames = WeakHashMap<Any, String>()

/**
 * Gives [obj] a name for debug logs; null removes it.
 */
fun assignDbgName(obj: Any, name: String?) {
    synchronized(dbgNames) {
        if (name == null) dbgNames.remove(obj) else dbgNames[obj] = name
    }
}

/**
 * Names [obj] after its named [owner] with a [suffix]; an unnamed owner leaves [obj] unnamed.
 */
fun assignDbgName(obj: Any, owner: Any, suffix: String) {
    getDbgName(owner)?.let { assignDbgName(obj, "$it.$suffix") }
}

fun getDbgName(obj: Any): String? = synchronized(dbgNames) { dbgNames[obj] }
