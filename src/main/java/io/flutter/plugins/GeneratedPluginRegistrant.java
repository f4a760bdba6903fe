package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

/** Flutter's tool writes this into every app. */
public final class GeneratedPluginRegistrant {
  public static void registerWith(FlutterEngine flutterEngine) {
    flutterEngine.getPlugins().add(new downloader.plugin.NativeFlutterDownloaderPlugin());
  }
}
