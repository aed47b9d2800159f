/*
 * Launches StandInServer.java as a child process with the running JDK's java launcher, waits until
 * it prints its ready line, then keeps draining its output. read, tracks and apiKeys fetch the
 * JSON arrays that the server has kept from the requests it received.
 */
package com.lanranix.meditations

import com.google.gson.JsonArray
import com.google.gson.JsonParser
import java.io.File
import java.nio.file.Path
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Runs stubs/server, the stand-in for the libraries' servers, and reads back what it received.
 */
object StandIn {

    fun start(): Process {
        val java = Path.of(System.getProperty("java.home"), "bin", "java").toString()
        val process = ProcessBuilder(
            java, "../stubs/server/StandInServer.java", "target/standin.p12", "../stubs/server/versions.tsv"
        ).redirectErrorStream(true).start()
        val output = process.inputStream.bufferedReader()
        while (true) {
            // A null readLine means the process exited before announcing it was ready.
            val line = output.readLine() ?: error("the stand-in stopped: is port 443 taken?")
            if (line.startsWith("Stand-in serving")) break
        }
        // Draining the rest of the output stops the child from blocking on a full pipe; as a
        // daemon thread, it doesn't keep the JVM alive.
        Thread { output.forEachLine { } }.apply { isDaemon = true }.start()
        // The server creates this keystore when it is missing, so it must exist once the server is
        // ready.
        check(File("target/standin.p12").exists())
        return process
    }

    fun read(url: String): JsonArray = OkHttpClient().newCall(Request.Builder().url(url).build()).execute()
        .use { JsonParser().parse(it.body()!!.string()).asJsonArray }

    fun tracks() = read("https://tracking.example/track/list")

    fun apiKeys() = read("https://update-service.example/version/keys").map { it.asString }
}
