package runtime.stringUtils

/**
 * 区切り文字で前半と後半に分けるユーティリティ関数。
 * [sep] が見つからない場合は (元の文字列, "") を返す。
 *
 * 例: "A,B,C".partition(',') -> ("A", "B,C")
 *    "hello".partition(' ') -> ("hello", "")
 */
fun String.partition(sep: Char): Pair<String, String> {
    val idx = indexOf(sep)
    // The separator itself is dropped: "a=b" on '=' gives ("a", "b").
    return if (idx < 0) this to "" else substring(0, idx) to substring(idx + 1)
}

/**
 * 指定した区切り文字列 (複数文字)
 * も扱えるようにする版。最後にマッチした位置で分割する。
 * [sep] が見つからない場合は ("", 元の文字列) を返す。
 */
fun String.partitionAtLast(sep: String): Pair<String, String> {
    val idx = lastIndexOf(sep)
    // Splits at the last match: "a::b::c" on "::" gives ("a::b", "c").
    return if (idx < 0) "" to this else substring(0, idx) to substring(idx + sep.length)
}
