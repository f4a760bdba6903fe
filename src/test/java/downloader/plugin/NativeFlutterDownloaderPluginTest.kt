/*
 * Robolectric tests that build the app's main activity, which registers the plugin through the
 * stub engine. They then drive the plugin with channel calls and DownloadManager shadow states.
 * Replies are checked by polling the notifyProgress maps the stub channel records.
 */
package downloader.plugin

import android.app.*
import android.app.DownloadManager.*
import android.content.Intent
import android.os.Looper.getMainLooper
import com.galsadex.world.unmovie.MainActivity
import io.flutter.plugin.common.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NativeFlutterDownloaderPluginTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val dart = activity.flutterEngine.dartExecutor
    private val manager = activity.getSystemService(DownloadManager::class.java)!!
    /**
     * The stub messenger keeps the handler under the channel name, so this is the plugin itself.
     */
    private val plugin = dart.handlers["downloader.plugin"]!!

    /**
     * The answer is read right after onMethodCall returns, so only synchronous replies are seen;
     * notImplemented becomes that string.
     */
    private fun call(method: String, vararg arguments: Pair<String, Any>) = object : MethodChannel.Result {
        var answer: Any? = null
        override fun success(result: Any?) { answer = result }
        override fun notImplemented() { answer = "notImplemented" }
    }.also { plugin.onMethodCall(MethodCall(method, mapOf(*arguments)), it) }.answer

    private fun download(name: String) = call("download", "url" to "https://example.com/$name", "fileName" to name) as Long

    /**
     * 50 of 200 bytes is why a running download reports progress 25.
     */
    private fun setStatus(id: Long, status: Int) =
        shadowOf(shadowOf(manager).getRequest(id)).run { setTotalSize(200); setBytesSoFar(50); setStatus(status) }

    /** Runs the main looper, as the app would, until [find] gives a value. */
    private fun <T : Any> await(find: () -> T?): T {
        // Up to 2000 rounds of 10 ms, about 20 s. Idling the main looper lets the plugin's
        // Main-dispatched sends run. On failure, everything sent is listed.
        repeat(2000) {
            shadowOf(getMainLooper()).idle()
            find()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError(dart.sentToDart.map { it.arguments })
    }

    private fun sent(id: Long, status: Int) =
        await { dart.sentToDart.map { it.arguments }.find { it["downloadId"] == id && it["status"] == status } }

    @Test
    fun startRegistersThePlugin() {
        assertSame(activity, (plugin as NativeFlutterDownloaderPlugin).activity)
        assertEquals("notImplemented", call("cancel"))
    }

    @Test
    fun downloadOfTwoFiles() {
        val film = download("film.mp4")
        val other = download("other.mp4")
        setStatus(film, STATUS_RUNNING)
        setStatus(other, STATUS_PENDING)
        // Status 1 is the pending message, so other's timer has started before it is failed.
        sent(other, 1)
        setStatus(other, STATUS_FAILED)
        assertEquals(25, sent(film, 2)["progress"])
        // The shadow request reports reason 0, which gives this text.
        assertEquals("Download failed (0)", sent(other, 4)["reason"])
        setStatus(film, STATUS_SUCCESSFUL)
        assertTrue(sent(film, 0)["filePath"].toString().endsWith("/film.mp4"))
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(manager.getUriForDownloadedFile(film), intent.data)
    }

    @Test
    fun trackProgressOfUnknownId() {
        // 7 is an Int; the plugin reads it as Number. The call replies null at once, and the
        // not-found report follows asynchronously.
        assertNull(call("trackProgress", "downloadId" to 7))
        assertEquals("Download not found", sent(7L, 4)["reason"])
    }

    @Test
    fun pendingDownloadTimesOut() {
        val id = download("slow.mp4")
        setStatus(id, STATUS_PENDING)
        assertEquals("Download timed out", sent(id, 4)["reason"])
        // After the timeout report, waits until the shadow manager no longer holds the request.
        await { id.takeIf { shadowOf(manager).getRequest(id) == null } }
    }
}
