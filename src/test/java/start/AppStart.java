package start;

import android.app.Activity;

import com.lanbetec.newgallery.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import support.Device;
import support.Server;

/**
 * The app's start (README): the launcher activity under Robolectric with the app's own Application,
 * on a device holding a few pictures and a video, with the template server stand-in up and the
 * settings that stand for the server's pointed at it. Prints what the first screen shows and writes
 * target/start.png. Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Device.gallery();
        Server.start();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Device.idle(3500);
        File png = new File("target/start.png");
        Device.shot(splash, png);
        System.out.println("== " + splash.getClass().getSimpleName() + " shows:");
        System.out.print(Device.screenText(splash));
        System.out.println("== picture: " + png.getAbsolutePath());
    }
}
