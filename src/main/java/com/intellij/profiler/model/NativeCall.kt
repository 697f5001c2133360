/*
 * Models one native stack frame as library, class and method parts, parsed from and rendered back
 * to text shaped like library`Class::method.
 */
package com.intellij.profiler.model

import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.util.containers.Interner

data class NativeCall @JvmOverloads constructor(
  val library: String,
  val className: String,
  val methodOrFunction: String,
  val type: String = ""
) : BaseCallStackElement() {

  /**
   * Puts the whole text in methodOrFunction with an empty class name, so it renders unchanged
   * after the library prefix.
   */
  constructor(library: String, methodWithClassOrFunction: String) : this(library, "", methodWithClassOrFunction)

  override fun fullName(): String = buildString {
    if (library.isNotEmpty()) {
      append("$library$LIBRARY_DELIMITER")
    }
    append(methodWithClassOrFunction())
  }

  fun methodWithClassOrFunction(): String = buildString {
    if (className.isNotEmpty()) {
      append("$className$CPP_CLASS_DELIMITER")
    }
    append(methodOrFunction)
  }

  companion object {
    private const val LIBRARY_DELIMITER = "`"
    private const val CPP_CLASS_DELIMITER = "::"

    @JvmOverloads
    fun read(string: String, interner: Interner<String>? = null, type: String = ""): NativeCall? {
      // Without a backtick the library is empty and call is the whole string; "libc`Foo::bar"
      // gives "libc" and "Foo::bar".
      val library = string.substringBefore(LIBRARY_DELIMITER, "")
      val call = string.substringAfter(LIBRARY_DELIMITER)
      // Text with no library and no C++ or Objective-C marker is not read as native, so null is
      // returned.
      if (library.isEmpty() && !isCPPCall(call) && !isObjCCall(call)) {
        return null
      }
      // Splits at the first "::", so "A::B::f" gives class "A" and method "B::f".
      val className = call.substringBefore(CPP_CLASS_DELIMITER, "")
      val methodOrFunction = call.substringAfter(CPP_CLASS_DELIMITER)
      return NativeCall(
        library.tryIntern(interner),
        className.tryIntern(interner),
        methodOrFunction.tryIntern(interner),
        type
      )
    }

    fun isCPPCall(call: String): Boolean {
      return call.contains(CPP_CLASS_DELIMITER)
    }

    fun isObjCCall(call: String): Boolean {
      return call.contains("-[") || call.contains("+[")
    }
  }
}
