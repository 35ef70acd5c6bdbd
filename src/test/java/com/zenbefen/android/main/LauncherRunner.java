package com.zenbefen.android.main;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zenbefen.android.factory.variable.Variable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

import server.ReplacementServer;
import support.Wait;
import support.AppServerTest;

/**
 * README "Start": the replacement server on the app config's port, the app started under
 * Robolectric and its launcher's screen printed as text and written to target/launcher.png.
 * Run with: mvn -q test -Dtest=LauncherRunner
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherRunner extends AppServerTest {

    @Test
    public void run() throws IOException {
        Wait.until(() -> !Variable.TUISONG_INSTALLATIONID.isEmpty());
        System.out.println("push cid registered with " + server.baseUrl() + ": " + Variable.TUISONG_INSTALLATIONID);
        Activity main = Launcher.start();
        View screen = main.getWindow().getDecorView();
        System.out.println("screen " + main.getClass().getSimpleName() + ":");
        for (String text : Launcher.texts(screen)) {
            System.out.println("  " + text);
        }
        Bitmap png = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(png));
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            png.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/launcher.png");
    }
}
