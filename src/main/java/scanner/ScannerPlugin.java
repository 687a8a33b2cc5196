/*
 * Wires the scanner to the Flutter engine. On attach it builds the controller with its event
 * publisher, then a session tied to that controller, then routes the method channel to the
 * controller. On detach it stops the session, drops it, and removes the method handler and the
 * event stream handler.
 */
package scanner;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

/**
 * The barcode scanner plugin: its method channel goes to a ScannerController, its events to the
 * controller's publisher, and session holds the camera and the scanner.
 */
public final class ScannerPlugin implements FlutterPlugin {
    public ScannerSession session;
    private MethodChannel channel;
    private ScannerController controller;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        BinaryMessenger messenger = binding.getBinaryMessenger();
        controller = new ScannerController(this, new EventPublisher(messenger, "dev.steenbakker.mobile_scanner/scanner/event"));
        // The session is made after the controller because its constructor keeps the controller
        // and builds its error forwarder from it.
        session = new ScannerSession(binding.getApplicationContext(), binding.getTextureRegistry(), controller);
        channel = new MethodChannel(messenger, "dev.steenbakker.mobile_scanner/scanner/method");
        channel.setMethodCallHandler(controller);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        session.stop();
        session = null;
        channel.setMethodCallHandler(null);
        ((EventChannel) controller.publisher.value).setStreamHandler(null);
    }
}
