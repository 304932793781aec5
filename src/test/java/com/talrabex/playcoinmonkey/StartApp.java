/*
 * Boots the app the way a launcher tap does and reports the home tab as text and as an image. The
 * server receives the seed file first; then WelcomeActivity starts from a MAIN/LAUNCHER intent.
 * Each follow picks up the activity the previous one started, from Welcome through the splash ad
 * to MainActivity. Fixed four-second passes let the splash timer and the home list's delayed work
 * finish before rows are printed and the decor view is drawn.
 */
package com.talrabex.playcoinmonkey;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.talrabex.playcoinmonkey.activities.SplashAdActivity;
import com.talrabex.playcoinmonkey.activities.WelcomeActivity;
import com.talrabex.playcoinmonkey.activities.main.MainActivity;
import com.talrabex.playcoinmonkey.bean.HomeListBean;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

/**
 * The start command (see README): the stand-in server with stubs/server/seed.json, then the app
 * launched as Android launches it, into the home tab. Prints the home rows and writes the screen
 * to target/screenshots/home.png. Not a test: surefire runs it only when named with -Dtest.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppHost {

    @Test
    public void start() throws Exception {
        server.seed(Files.readString(Path.of("stubs/server/seed.json")));
        System.out.println("Stand-in server at " + server.baseUrl());

        WelcomeActivity welcome = launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(MyApplication.instance, WelcomeActivity.class.getName()));
        // The splash is only followed once Welcome has finished.
        waitFor(welcome::isFinishing);
        SplashAdActivity splash = follow(welcome);
        pass(Duration.ofSeconds(4));
        MainActivity main = follow(splash);
        ListView list = main.findViewById(R.id.home_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        pass(Duration.ofSeconds(4));

        ListAdapter rows = list.getAdapter();
        System.out.println("Home (" + rows.getCount() + " rows):");
        for (int i = 0; i < rows.getCount(); i++) {
            HomeListBean row = (HomeListBean) rows.getItem(i);
            // Rows carrying an ad are printed as [ad] instead of by their post fields.
            System.out.println(row.ad != null ? "  [ad]" : "  " + row.bp_title + " | " + row.wb_nickname + " | " + row.time + " | " + row.bp_content);
        }

        View screen = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; ARGB_8888 keeps full colour and alpha
        // for the PNG.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screenshots/home.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so compress ignores the quality of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
    }
}
