package runtime.net

import java.net.http.HttpClient

/** The JDK HTTP client shared by the JDK-based network code. */
object JDK11HttpImpl {
    val httpClient: HttpClient by lazy { HttpClient.newHttpClient() }
}
