package runtime.container

import java.net.URL
import java.net.URLClassLoader
import java.security.AllPermission
import java.security.CodeSource
import java.security.Permission
import java.security.PermissionCollection
import java.util.Collections
import java.util.Enumeration
import java.util.IdentityHashMap
import java.util.NoSuchElementException

class ChildFirstURLClassLoader(
    name: String,
    urls: Array<URL>,
    val plugin: PluginDescriptor,
    parent: ClassLoader
) :
    URLClassLoader(urls, parent) {

    override fun getResource(name: String?): URL? {
        var resource: URL? = findResource(name)
        if (resource != null) return resource
        // If nothing is found, retry without a leading slash so absolute-style names also match
        // this loader's URLs.
        if (name != null && name.startsWith("/")) {
            resource = findResource(name.substring(1))
            if (resource != null) return resource
        }
        // Local copy gives a stable, smart-castable value for the null check.
        val parent = parent
        if (parent != null) {
            resource = parent.getResource(name)
            if (resource != null) return resource
        }
        for (parent in myExtraParents) {
            resource = parent.getResource(name)
            if (resource != null) return resource
        }
        return null
    }

    companion object {

        // Grants every permission to classes loaded by this loader
        private val allPermissions: PermissionCollection = object : PermissionCollection() {
            var allPermission: Permission = AllPermission()
            // Nothing is stored, since implies already accepts every permission.
            override fun add(permission: Permission) {
            }

            override fun implies(permission: Permission): Boolean {
                return true
            }

            override fun elements(): Enumeration<Permission> {
                return object : Enumeration<Permission> {
                    private var cur = 0
                    override fun hasMoreElements(): Boolean {
                        // The enumeration yields exactly one element, the AllPermission instance.
                        return cur < 1
                    }

                    override fun nextElement(): Permission {
                        if (cur == 0) {
                            cur = 1
                            return allPermission
                        }
                        throw NoSuchElementException()
                    }
                }
            }

            private val serialVersionUID = 482874725021998286L

        }

        init {
            if (allPermissions.elements() == null) throw IllegalStateException()
        }

        // Loader without a parent, so only bootstrap classes are visible through it
        val ourSystemClassloader: ClassLoader = URLClassLoader(arrayOf(), null)
    }

    /**
     * Identity semantics keep distinct loaders even if they compare equal.
     */
    private val myExtraParents = Collections.newSetFromMap(IdentityHashMap<ClassLoader, Boolean>())

    // Bootstrap classes first, then this loader's own classes, then the parents, then the system loader
    @Synchronized
    @Throws(ClassNotFoundException::class)
    public override fun loadClass(name: String, resolve: Boolean): Class<*>? {
        var result: Class<*>? = null
        try {
            result = ourSystemClassloader.loadClass(name)
        } catch (ignore: ClassNotFoundException) {
        }
        // Reuse a class this loader already defined; defining it a second time would throw
        // LinkageError.
        if (result == null) result = findLoadedClass(name)
        if (result == null) {
            try {
                result = findClass(name)
            } catch (ignore: ClassNotFoundException) {
            }
        }
        if (result == null) {
            val parent = parent
            if (parent != null) {
                try {
                    result = parent.loadClass(name)
                } catch (ignore: ClassNotFoundException) {
                }
            }
        }
        if (result == null) {
            for (parent in myExtraParents) {
                try {
                    result = parent.loadClass(name)
                    if (result != null) break
                } catch (ignore: ClassNotFoundException) {
                }
            }
        }
        if (result == null) {
            // Last resort: this call throws ClassNotFoundException when the class is found
            // nowhere, so a null is never returned past this point.
            result = ClassLoader.getSystemClassLoader().loadClass(name)
        }
        // Linking happens only on request, after the class has been found by any route.
        if (resolve) resolveClass(result)
        return result
    }

    public override fun getPermissions(codesource: CodeSource): PermissionCollection {
        return allPermissions
    }

    override fun toString(): String {
        return "ChildFirstURLClassLoader{$title}"
    }

    /**
     * Only used by toString; the name is not passed to URLClassLoader.
     */
    private val title: String = name

}
