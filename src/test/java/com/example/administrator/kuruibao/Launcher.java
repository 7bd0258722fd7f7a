/*
 * Starts the app the way a home screen would, under Robolectric with native graphics, and records
 * what the first screen shows. It resolves the launcher activity by asking the package manager for
 * a MAIN/LAUNCHER intent limited to the app's own package, then builds and sets up that activity
 * and drains the main looper. It then walks the decor view tree and prints the visible texts, and
 * draws the same tree into a bitmap that is saved as a PNG.
 */
package com.example.administrator.kuruibao;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import standin.StandIns;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, as the host does it: the stand-in servers, then the Application the manifest names
 * (Robolectric creates it), then the activity the manifest's MAIN/LAUNCHER filter names. Prints
 * the screen's visible texts and writes target/start.png.
 * Run: mvn test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        // Runs before anything else, so the Application and the activity built below start with
        // StandIns already running.
        StandIns.start();
        // setPackage keeps the query to this app, so get(0) below picks the app's own launcher
        // entry; an empty result list would throw IndexOutOfBoundsException there.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        // asSubclass throws ClassCastException if the resolved name is not an Activity subclass.
        Class<? extends Activity> cls = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        // setClassName makes the launch intent explicit, so the activity's getIntent() matches a
        // real launch; setup() takes the activity through create, start and resume until it is
        // visible.
        Activity activity = Robolectric.buildActivity(cls, main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name)).setup().get();
        // Runs the work the activity posted during setup, such as layout and handler messages, so
        // the decor view has its size and final texts before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        System.out.println("Started " + cls.getName());
        printTexts(decor);
        // Width and height come from the layout pass; a zero size would make createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory; if target/ does not exist,
        // FileOutputStream throws FileNotFoundException.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
    }

    /**
     * Walks the tree depth first in child order. It prints each shown TextView's text, or its hint
     * in brackets when the text is empty. A view that is not shown, or that has no visible area,
     * ends the walk for its whole subtree.
     */
    private static void printTexts(View view) {
        // getGlobalVisibleRect returns false when the view is clipped away entirely, so off-screen
        // children are skipped along with hidden ones.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // For example, an empty field with the hint "Phone" prints "  [Phone]", while a field
            // holding "abc" prints "  abc".
            CharSequence shown = text.length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + (text.length() > 0 ? shown : "[" + shown + "]"));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
