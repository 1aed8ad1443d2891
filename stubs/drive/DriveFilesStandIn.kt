// Stand-in for the Google Drive files service (Drive API v3 server), behind google-http-client's transport: answers files.list, files.create (multipart upload), files.get?alt=media and files.delete from files kept in a folder on disk, one folder per account (the request's bearer token).
package drive

import com.google.api.client.http.GenericUrl
import com.google.api.client.http.LowLevelHttpRequest
import com.google.api.client.http.LowLevelHttpResponse
import com.google.api.client.testing.http.MockHttpTransport
import com.google.api.client.testing.http.MockLowLevelHttpRequest
import com.google.api.client.testing.http.MockLowLevelHttpResponse
import com.google.api.client.util.DateTime
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.UUID
import java.util.zip.GZIPInputStream

/** Each Drive file is `<id>` (its content) and `<id>.meta` (its name, then its modified time in ms) in the account's folder under [root]. */
class DriveFilesStandIn(private val root: File) : MockHttpTransport() {

    override fun buildRequest(method: String, url: String): LowLevelHttpRequest = object : MockLowLevelHttpRequest(url) {
        override fun execute(): LowLevelHttpResponse = answer(method, GenericUrl(url), this)
    }

    private fun answer(method: String, url: GenericUrl, request: MockLowLevelHttpRequest): LowLevelHttpResponse {
        val folder = File(root, request.getFirstHeaderValue("Authorization").orEmpty().removePrefix("Bearer ")).apply { mkdirs() }
        val id = url.pathParts.last().takeIf { url.pathParts.size > 4 }
        val file = id?.let { File(folder, it) }
        return when {
            method == "GET" && id == null -> {
                // Lists every file of the account: q, spaces, pageSize and fields are not read,
                // and orderBy only sets the direction of a sort on modifiedTime, whatever field it
                // names.
                val files = folder.listFiles { f -> f.name.endsWith(".meta") }.orEmpty()
                    .map { describe(File(folder, it.name.removeSuffix(".meta"))) }
                    .sortedBy { it["modifiedTime"].asString }
                    .let { if ((url.getFirst("orderBy") as String?).orEmpty().endsWith("desc")) it.reversed() else it }
                json(JsonObject().apply { add("files", JsonArray().apply { files.forEach(::add) }) })
            }
            method == "POST" -> {
                val (metadata, content) = multipart(request)
                val created = File(folder, UUID.randomUUID().toString())
                created.writeBytes(content)
                // Only the name is kept from the metadata; parents, mimeType and the like are
                // dropped, where Drive stores them.
                val name = JsonParser.parseString(metadata).asJsonObject["name"]?.asString ?: created.name
                File(folder, created.name + ".meta").writeText(name + "\n" + System.currentTimeMillis())
                json(describe(created))
            }
            file == null || !file.exists() -> MockLowLevelHttpResponse().setStatusCode(404).setContentType("application/json")
                .setContent("""{"error":{"code":404,"message":"File not found: $id"}}""")
            // Returns the content even without alt=media, where Drive would answer with the file's
            // metadata.
            method == "GET" -> MockLowLevelHttpResponse().setContentType("application/octet-stream").setContent(file.readBytes())
            method == "DELETE" -> {
                file.delete()
                File(folder, "$id.meta").delete()
                MockLowLevelHttpResponse().setStatusCode(204)
            }
            else -> MockLowLevelHttpResponse().setStatusCode(405)
        }
    }

    private fun describe(file: File): JsonObject {
        val (name, modified) = File(file.path + ".meta").readLines()
        return JsonObject().apply {
            addProperty("id", file.name)
            addProperty("name", name)
            addProperty("modifiedTime", DateTime(modified.toLong()).toStringRfc3339())
            addProperty("size", file.length().toString())
        }
    }

    private fun json(body: JsonObject) = MockLowLevelHttpResponse().setContentType("application/json").setContent(body.toString())

    /** The metadata (JSON) and the content of a multipart/related upload. */
    private fun multipart(request: MockLowLevelHttpRequest): Pair<String, ByteArray> {
        val bytes = ByteArrayOutputStream().also { request.streamingContent.writeTo(it) }.toByteArray()
        val body = if (request.contentEncoding == "gzip") GZIPInputStream(bytes.inputStream()).readBytes() else bytes
        val boundary = request.contentType.substringAfter("boundary=").trim('"')
        val parts = String(body, Charsets.ISO_8859_1).split("--$boundary").drop(1).dropLast(1)
            .map { it.substringAfter("\r\n\r\n").removeSuffix("\r\n") }
        return parts[0] to parts[1].toByteArray(Charsets.ISO_8859_1)
    }
}
