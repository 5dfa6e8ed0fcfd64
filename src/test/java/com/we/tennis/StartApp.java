package com.we.tennis;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start as its host makes it (README): the stand-in server, TennisApplication, then the
 * launcher WelComeActivity until the next screen opens; prints that screen and its texts and saves
 * a picture of it, for a first start and for the start after it. Run only on demand
 * (mvn test -Dtest=StartApp), not with the tests.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {

    @Test
    public void start() throws IOException {
        show("first start", launch(), "target/start-first.png");
        show("next start", launch(), "target/start-next.png");
    }

    private static void show(String which, Intent next, String png) throws IOException {
        Activity screen = open(next);
        View root = screen.getWindow().getDecorView();
        System.out.println(which + ": " + screen.getClass().getSimpleName() + " shows " + texts(root));
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png);
    }
}
