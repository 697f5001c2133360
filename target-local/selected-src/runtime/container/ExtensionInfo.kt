package runtime.container

import java.net.URL

/** A module of classes: its name, the URLs it is scanned from and the loader its classes come from. */
data class ExtensionInfo(val name: String, val urls: List<URL>, val classLoader: ClassLoader)
