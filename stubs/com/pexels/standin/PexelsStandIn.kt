// Stand-in for the Pexels API service (a server, not reachable here): a loopback HTTP server answering the app's
// videos/popular and videos/search calls, page by page, from the videos a test or the start puts in.
package com.pexels.standin

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import utils.prefs
import java.net.InetSocketAddress
import java.net.URLDecoder

object PexelsStandIn {
    private var server: HttpServer? = null

    /** The videos answered, as Pexels API video objects; a search matches their url. */
    var videos: List<JsonObject> = emptyList()

    /** Serves [videosJson] (a JSON array of video objects) and points the app's Pexels client at this server. */
    fun serve(context: Context, videosJson: String) {
        videos = JsonParser.parseString(videosJson).asJsonArray.map { it.asJsonObject }
        val running = server ?: HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/videos/") { exchange ->
                val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
                    .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
                val page = query["page"]?.toIntOrNull() ?: 1
                val perPage = query["per_page"]?.toIntOrNull() ?: 15
                val found = if (exchange.requestURI.path.endsWith("/search")) {
                    videos.filter { it.get("url")?.asString.orEmpty().contains(query["query"].orEmpty(), ignoreCase = true) }
                } else videos
                // Ignores the Authorization key Pexels requires, does not cap per_page at 80, and
                // leaves out the next_page and prev_page fields Pexels returns.
                val body = Gson().toJson(mapOf(
                    "page" to page, "per_page" to perPage, "total_results" to found.size,
                    "videos" to found.drop((page - 1) * perPage).take(perPage)
                )).toByteArray()
                exchange.responseHeaders.add("Content-Type", "application/json")
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            start()
        }
        server = running
        context.prefs().edit().putString("pexels_base_url", "http://127.0.0.1:${running.address.port}/").commit()
    }
}
