/*
 * Checks that MainActivity asks for the overlay permission and schedules MyJobWorkService only
 * once that request returns with overlays allowed. It then runs the service's onStartJob against a
 * hand-built JobParameters. parameters builds those parameters around a proxy of the job callback
 * interface, so the service's work reads and completions land in a test deque and list that the
 * assertions inspect.
 */
package shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.provider.Settings;

import com.lanbetec.newgallery.MainActivity;
import com.lanbetec.utils.MyJobWorkService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import support.Device;

/** The main screen enqueues MyJobWorkService once it may draw overlays; the job runs. */
@RunWith(RobolectricTestRunner.class)
public class JobTest {

    @Test
    public void enqueuedAfterTheOverlayIsAllowedAndRuns() throws Exception {
        MainActivity main = Shell.main();
        JobScheduler scheduler = main.getSystemService(JobScheduler.class);
        // No job is pending before the permission result arrives.
        assertTrue(scheduler.getAllPendingJobs().isEmpty());
        ShadowActivity.IntentForResult overlay = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());

        // Overlays are allowed in the shadow first, then the result is delivered with RESULT_OK.
        // Job id 0 must then be pending, with the service's interval as its minimum latency and
        // its max time as the deadline.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(main).receiveResult(overlay.intent, Activity.RESULT_OK, null);
        JobInfo job = scheduler.getPendingJob(0);
        assertEquals(MyJobWorkService.class.getName(), job.getService().getClassName());
        assertEquals(MyJobWorkService.adIntervalMs, job.getMinLatencyMillis());
        assertEquals(MyJobWorkService.adMaxTimeMs, job.getMaxExecutionDelayMillis());

        // the system runs it with the work item the main screen enqueued
        Deque<JobWorkItem> queue = new ArrayDeque<>();
        queue.add(new JobWorkItem(new Intent().putExtra("Key1", "1")));
        List<Object> completed = new ArrayList<>();
        MyJobWorkService service = Robolectric.setupService(MyJobWorkService.class);
        // onStartJob returning false tells the scheduler nothing is left running. The queued item
        // must have been taken and completed exactly once.
        assertFalse(service.onStartJob(parameters(queue, completed)));
        assertTrue(queue.isEmpty());
        assertEquals(1, completed.size());
    }

    @Test
    public void notEnqueuedWhenTheOverlayIsRefused() throws Exception {
        MainActivity main = Shell.main();
        ShadowActivity.IntentForResult overlay = shadowOf(main).getNextStartedActivityForResult();
        // Without setCanDrawOverlays(true), even a delivered result schedules nothing.
        shadowOf(main).receiveResult(overlay.intent, Activity.RESULT_CANCELED, null);
        assertTrue(main.getSystemService(JobScheduler.class).getAllPendingJobs().isEmpty());
    }

    /** The parameters the system hands a job: its work queue through the job callback. */
    private static JobParameters parameters(Deque<JobWorkItem> queue, List<Object> completed) throws Exception {
        // IJobCallback is not in the public SDK, so it is loaded by name and implemented with a
        // dynamic proxy.
        Class<?> callback = Class.forName("android.app.job.IJobCallback");
        Binder binder = new Binder();
        Object proxy = Proxy.newProxyInstance(callback.getClassLoader(), new Class<?>[]{callback}, (p, method, args) -> {
            switch (method.getName()) {
                case "dequeueWork": return queue.poll();
                // Each completeWork call records its second argument, so the size of completed
                // counts completions.
                case "completeWork": completed.add(args[1]); return true;
                case "asBinder": return binder;
                default: return null;
            }
        });
        // Attaching the proxy under the interface's name makes a local lookup of that descriptor
        // on the binder return the proxy, so calls made through the parameters reach it
        // in-process.
        binder.attachInterface((IInterface) proxy, callback.getName());
        // The constructor's shape varies between platform levels. The first declared constructor
        // taking an IBinder first is used, and every other parameter gets 0, false or null by its
        // type.
        for (Constructor<?> constructor : JobParameters.class.getDeclaredConstructors()) {
            Class<?>[] types = constructor.getParameterTypes();
            if (types.length > 0 && types[0] == IBinder.class) {
                Object[] values = new Object[types.length];
                values[0] = binder;
                for (int i = 1; i < types.length; i++) {
                    values[i] = types[i] == int.class ? (Object) 0 : types[i] == boolean.class ? (Object) false : null;
                }
                constructor.setAccessible(true);
                return (JobParameters) constructor.newInstance(values);
            }
        }
        // Reached only when no declared constructor takes an IBinder as its first parameter.
        throw new AssertionError("no JobParameters constructor");
    }
}
