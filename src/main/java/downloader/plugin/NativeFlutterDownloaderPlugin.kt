/*
 * Bridges a Flutter method channel to Android's DownloadManager: "download" enqueues a request
 * into the public Downloads folder and returns its id, while "trackProgress" starts watching an id
 * that already exists. Both launch trackProgress on an IO coroutine. It polls the manager every
 * 500 ms and sends "notifyProgress" maps to Dart on the main thread through the notify step
 * classes. onAttachedToEngine must run before any call, because it sets channel and manager.
 * onAttachedToActivity sets the activity used to open a finished download.
 */
package downloader.plugin

import android.app.*
import android.app.DownloadManager.*
import android.content.Intent
import android.net.Uri
import android.os.Environment
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.*
import io.flutter.plugin.common.*
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.*

class NativeFlutterDownloaderPlugin : FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {
    lateinit var channel: MethodChannel
    lateinit var activity: Activity
    private lateinit var manager: DownloadManager
    // Nothing here cancels this scope, so tracking loops keep running after the method call that
    // started them has returned.
    private val scope = CoroutineScope(Dispatchers.IO)

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(binding.binaryMessenger, "downloader.plugin")
        channel.setMethodCallHandler(this)
        manager = binding.applicationContext.getSystemService(DownloadManager::class.java)!!
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.activity
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "download" -> {
                val downloadId = manager.enqueue(Request(Uri.parse(call.argument("url")))
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, call.argument("fileName")))
                // The id goes back to Dart before tracking is launched, so Dart knows it before
                // any notifyProgress names it.
                result.success(downloadId)
                val step = TrackNewDownload(this, downloadId)
                scope.launch { step() }
            }
            "trackProgress" -> {
                // Reading as Number accepts an Int or a Long id; a missing id throws here.
                val step = TrackRequestedDownload(this, call.argument<Number>("downloadId")!!.toLong())
                scope.launch { step() }
                result.success(null)
            }
            else -> result.notImplemented()
        }
    }

    /** Notifies Dart twice a second until the download ends or times out. */
    suspend fun trackProgress(downloadId: Long): Unit = coroutineScope {
        val plugin = this@NativeFlutterDownloaderPlugin
        // Shared with the notify steps, so pending and paused messages repeat the last percentage
        // computed.
        val progress = Ref.IntRef()
        // Passed to TrackProgressTimer; the loop stops once it becomes true.
        val timedOut = Ref.BooleanRef()
        var timer: Job? = null
        while (!timedOut.element) {
            val c = manager.query(Query().setFilterById(downloadId))
            fun int(column: String) = c.getInt(c.getColumnIndexOrThrow(column))
            fun long(column: String) = c.getLong(c.getColumnIndexOrThrow(column))
            // -1 marks a cursor with no row, meaning the id is unknown to the manager.
            val status = if (c.moveToFirst()) int(COLUMN_STATUS) else -1
            // Any status other than pending cancels the timer. Because timer is never reset to
            // null, a later pending status does not start a second one.
            if (status != STATUS_PENDING) timer?.cancel()
            else if (timer == null) timer = launch { TrackProgressTimer(plugin, downloadId, manager, timedOut, this)() }
            // The cursor is still read inside this block, so it is closed only after the block
            // returns.
            withContext(Dispatchers.Main) {
                when (status) {
                    -1 -> TrackProgressNotifyNotFound(plugin, downloadId, "Download not found")()
                    STATUS_PENDING -> TrackProgressNotifyPending(plugin, downloadId, progress)()
                    STATUS_RUNNING -> if (long(COLUMN_TOTAL_SIZE_BYTES) > 0) {
                        // Multiplying before dividing keeps integer precision, e.g. 50 of 200
                        // bytes gives 50*100/200 = 25.
                        progress.element = (long(COLUMN_BYTES_DOWNLOADED_SO_FAR) * 100 / long(COLUMN_TOTAL_SIZE_BYTES)).toInt()
                        TrackProgressNotifyProgress(plugin, downloadId, progress)()
                    } else TrackProgressNotifyZero(plugin, downloadId)()
                    STATUS_PAUSED -> if (int(COLUMN_REASON) == PAUSED_WAITING_TO_RETRY)
                        TrackProgressNotifyRetry(plugin, downloadId, progress, "Waiting to retry")()
                    else TrackProgressNotifyPaused(plugin, downloadId, progress, "Paused (${int(COLUMN_REASON)})")()
                    STATUS_SUCCESSFUL -> {
                        progress.element = 100
                        TrackProgressNotifySuccessful(plugin, downloadId, progress, c.getString(c.getColumnIndexOrThrow(COLUMN_LOCAL_URI)))()
                    }
                    STATUS_FAILED -> TrackProgressNotifyFailed(plugin, downloadId, "Download failed (${int(COLUMN_REASON)})")()
                }
            }
            c.close()
            // Only not found, success and failure end the loop. Pending, running, paused and any
            // other status poll again.
            if (status in listOf(-1, STATUS_SUCCESSFUL, STATUS_FAILED)) break
            delay(500)
        }
    }

    fun openDownload(activity: Activity, downloadId: Long?) {
        // Throws if downloadId is null; the MIME type comes from the content resolver, and the
        // flag lets the viewing app read the URI.
        val uri = manager.getUriForDownloadedFile(downloadId!!)
        activity.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(uri, activity.contentResolver.getType(uri))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
    }
}
