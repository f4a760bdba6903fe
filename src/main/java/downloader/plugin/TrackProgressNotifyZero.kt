/*
 * Reports progress 0 with status 2, passing both as Long values, while the other notifiers send
 * Int values.
 */
package downloader.plugin

internal class TrackProgressNotifyZero(
    private val plugin: NativeFlutterDownloaderPlugin,
    private val downloadId: Long?
) {
    suspend operator fun invoke() {
        plugin.channel.invokeMethod("notifyProgress", mapOf(
            "downloadId" to downloadId,
            "progress" to 0L,
            "status" to 2L
        ))
    }
}
