/*
 * Reports a finished download to Dart, then opens the file. This is the step trackProgress runs
 * when a download succeeds.
 */
package downloader.plugin

import kotlin.jvm.internal.Ref

internal class TrackProgressNotifySuccessful(
    private val plugin: NativeFlutterDownloaderPlugin,
    private val downloadId: Long?,
    private val progress: Ref.IntRef,
    private val filePath: String
) {
    suspend operator fun invoke() {
        // Sends status 0 with filePath before openDownload is called with the plugin's activity.
        plugin.channel.invokeMethod("notifyProgress", mapOf(
            "downloadId" to downloadId,
            "progress" to progress.element,
            "status" to 0,
            "filePath" to filePath
        ))
        // activity is lateinit, so onAttachedToActivity must have run; this runs on the main
        // thread inside trackProgress's withContext.
        plugin.openDownload(plugin.activity, downloadId)
    }
}
