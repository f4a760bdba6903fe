/*
 * Reports a download as failed with a fixed timeout reason, sending status 4 and progress 0
 * through the plugin's notifyProgress channel call.
 */
package downloader.plugin

internal class TimerNotifyTimeout(
    private val plugin: NativeFlutterDownloaderPlugin,
    private val downloadId: Long?
) {
    suspend operator fun invoke() {
        plugin.channel.invokeMethod("notifyProgress", mapOf(
            "downloadId" to downloadId,
            "progress" to 0,
            "status" to 4,
            "reason" to "Download timed out"
        ))
    }
}
