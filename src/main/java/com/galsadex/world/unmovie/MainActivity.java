/*
 * Hosts the Flutter user interface in an Android activity; it adds no behavior to the inherited
 * FlutterActivity.
 */
package com.galsadex.world.unmovie;

import io.flutter.embedding.android.FlutterActivity;

public final class MainActivity extends FlutterActivity {
}
