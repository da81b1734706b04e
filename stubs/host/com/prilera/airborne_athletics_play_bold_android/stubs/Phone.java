/*
 * Keeps the app's open activities as a stack of Robolectric controllers, with the top one last,
 * plus a home flag that records when that top one was paused and stopped by going home. Every
 * action that changes the screen ends in settle, which drains started activity and service intents
 * and drops finished activities until a round changes nothing. Views are looked up in an open
 * dialog's window first, then in the top activity's window, and in neither while home is set.
 * start must come first, since it sets the launcher and the BLEService controller that restart and
 * the other calls rely on.
 */
package com.prilera.airborne_athletics_play_bold_android.stubs;

/*
 * Stand-in for the phone: Robolectric hosts the app, and this class does what the phone's system
 * would: it starts the activities and services the app asks for, finishes the ones it closes,
 * binds BLEService, lets time pass, touches the screen, delivers pushes, goes home and back, and
 * closes and reopens the app as a new process would find it. The start driver and the tests use it.
 */

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.prilera.airborne_athletics_play_bold_android.BLEService.BLEService;
import com.prilera.airborne_athletics_play_bold_android.BLEService.Models.WorkoutDetail;
import com.prilera.airborne_athletics_play_bold_android.DBService.DBService;
import com.prilera.airborne_athletics_play_bold_android.Fragments.WorkoutPreviewFragment;
import com.prilera.airborne_athletics_play_bold_android.MainActivity;

import org.greenrobot.eventbus.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

public class Phone {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Addresses of outside pages the app asked to open, the latest last. */
    public final List<String> openedUrls = new ArrayList<>();
    private static boolean providersCreated;
    private Class<? extends Activity> launcher;
    private ServiceController<BLEService> bleController;
    /** The person is on the phone's home screen, the app in the background. */
    private boolean home;

    /**
     * Creates the app's content providers, binds BLEService for the app and launches the
     * launcher activity. The user has already allowed the location access that scanning for
     * dishes needs.
     */
    public Phone start(Class<? extends Activity> launcher) {
        this.launcher = launcher;
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        // The app's content providers (Picasso's context holder among them), created once a
        // process as at its start: the libraries behind them keep what they set up in statics.
        try {
            for (ProviderInfo provider : providersCreated ? new ProviderInfo[0]
                    : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
            }
            providersCreated = true;
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        bleController = Robolectric.buildService(BLEService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BLEService.class), bleController.get().onBind(new Intent(app, BLEService.class)));
        launch(new Intent(app, launcher));
        settle();
        return this;
    }

    /**
     * The person closes the app and opens it again: every activity is destroyed, BLEService is
     * unbound and destroyed, and the app's statics go back to a new process's values. Preferences
     * and files stay. Then the launcher activity starts with its splash.
     */
    public Phone restart() {
        Dialog dialog = openDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
        if (!home && !stack.isEmpty()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        while (!stack.isEmpty()) {
            ActivityController<? extends Activity> closed = stack.remove(stack.size() - 1);
            closed.get().finish();
            closed.destroy();
        }
        bleController.unbind().destroy();
        resetStatics();
        home = false;
        return start(launcher);
    }

    /** The app's statics outlive a test and a restart; this gives them a fresh process's values. */
    public static void resetStatics() {
        try {
            setStatic(DBService.class, "Instance", null);
            setStatic(BLEService.class, "isNewSoftwareCheck", false);
            setStatic(EventBus.class, "defaultInstance", null);
            setStatic(WorkoutPreviewFragment.class, "drillReady", false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        MainActivity.bleService = null;
        MainActivity.dishes.clear();
        MainActivity.dishAddress = null;
        MainActivity.isConnected = false;
        MainActivity.isSubscribed = false;
        MainActivity.isFWUpToDate = true;
        WorkoutDetail.events = null;
    }

    private static void setStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    public Activity activity() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    private void launch(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (!stack.isEmpty()) {
                // The covered activity is paused and stopped before the new one is built. Android
                // instead pauses it, creates, starts and resumes the new one, and only then stops
                // the old one.
                stack.get(stack.size() - 1).pause().stop();
            }
            // Every launch pushes a new activity. Intent flags such as FLAG_ACTIVITY_CLEAR_TOP and
            // singleTop launch modes are ignored here, though Android honours them.
            stack.add(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs what is due on the main looper, then starts what the app asked for and closes what it
     * finished, until nothing changes.
     */
    public void settle() {
        for (int round = 0; round < 50; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                    launch(next);
                } else {
                    // An intent with no component is only recorded, even if one of the app's own
                    // activities would match it. Android would resolve such an implicit intent and
                    // start that activity.
                    openedUrls.add(next.getData() != null ? next.getData().toString() : next.toString());
                }
                changed = true;
            }
            while ((next = shadowOf(app).getNextStartedService()) != null) {
                // Started services that are not IntentServices are taken off the queue and never
                // created. Android would create and start them.
                runService(next);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    ActivityController<? extends Activity> done = stack.remove(i);
                    // Only the top one runs; those below it were stopped when it covered them.
                    boolean running = i == stack.size() && !home;
                    if (running) {
                        done.pause().stop();
                    }
                    done.destroy();
                    if (running && !stack.isEmpty()) {
                        stack.get(stack.size() - 1).start().resume();
                    }
                    changed = true;
                }
            }
            if (!changed) {
                return;
            }
        }
    }

    private void runService(Intent intent) {
        try {
            Class<?> type = Class.forName(intent.getComponent().getClassName());
            if (IntentService.class.isAssignableFrom(type)) {
                IntentService service = Robolectric.buildIntentService(type.asSubclass(IntentService.class), intent).create().get();
                Method handle = type.getDeclaredMethod("onHandleIntent", Intent.class);
                handle.setAccessible(true);
                // onHandleIntent runs at once on the calling thread, and the service is never
                // stopped or destroyed. A real IntentService handles intents on a worker thread
                // and stops itself once the queue is empty.
                handle.invoke(service, intent);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the given time pass on the app's clock, giving its network threads real time too. */
    public void waitSeconds(double seconds) {
        long steps = Math.max(1, Math.round(seconds * 10));
        for (long i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            settle();
        }
    }

    /** Waits, up to the given seconds, until some visible text contains the wanted text. */
    public boolean waitForText(String wanted, double seconds) {
        for (int i = 0; i < seconds * 10; i++) {
            if (visibleTexts().stream().anyMatch(t -> t.contains(wanted))) {
                return true;
            }
            waitSeconds(0.1);
        }
        return visibleTexts().stream().anyMatch(t -> t.contains(wanted));
    }

    private Dialog openDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** What a person sees now: an open dialog above the activity's window; only the top one takes touches. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        if (home) {
            return roots;
        }
        Dialog dialog = openDialog();
        if (dialog != null && dialog.getWindow() != null) {
            roots.add(dialog.getWindow().getDecorView());
        }
        if (activity() != null) {
            roots.add(activity().getWindow().getDecorView());
        }
        return roots;
    }

    /** Finds a shown view by its id name or by its visible text. */
    public View find(String target) {
        return find(target, roots());
    }

    private View find(String target, List<View> roots) {
        int id = app.getResources().getIdentifier(target, "id", app.getPackageName());
        for (View root : roots) {
            View found = id != 0 ? root.findViewById(id) : null;
            if (found != null && seen(found)) {
                return found;
            }
            found = findByText(root, target, true);
            if (found == null) {
                found = findByText(root, target, false);
            }
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Shown and at least partly inside the window, as a person sees the screen. */
    private static boolean seen(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    /** With onlyClickable, a button is found before a title that reads the same. */
    private View findByText(View view, String text, boolean onlyClickable) {
        if (!seen(view)) {
            return null;
        }
        if (view instanceof TextView && (!onlyClickable || view.isClickable())
                && text.equalsIgnoreCase(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text, onlyClickable);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps a view (or the nearest clickable parent, such as a list row), or an options item. */
    public void tap(String target) {
        View view = find(target, roots().subList(0, Math.min(1, roots().size())));
        if (view == null) {
            MenuItem item = menuItem(target);
            if (item == null) {
                throw new IllegalArgumentException("nothing to tap: " + target);
            }
            // Only the activity's own handler is called. On Android, selecting a menu item also
            // reaches the fragments' onOptionsItemSelected when the activity does not consume it.
            activity().onOptionsItemSelected(item);
        } else {
            View clickable = view;
            while (!clickable.isClickable() && clickable.getParent() instanceof View) {
                if (clickable.getParent() instanceof AdapterView) {
                    // A row of a list view (a dialog's items): the list reports the row's click.
                    AdapterView<?> list = (AdapterView<?>) clickable.getParent();
                    int position = list.getPositionForView(clickable);
                    list.performItemClick(clickable, position, list.getItemIdAtPosition(position));
                    settle();
                    return;
                }
                clickable = (View) clickable.getParent();
            }
            if (clickable.isClickable()) {
                clickable.performClick();
            } else {
                // No clickable parent: a view drawn over it (a row's touch overlay) takes the touch.
                touch(view);
            }
        }
        settle();
    }

    /** Touches the screen at the middle of the view, as a finger would. */
    private void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Drags a finger across the seen part of a view, over four fifths of its width or height, in
     * the direction given (left, right, up or down): down, ten moves over 160 ms, up. Meanwhile and
     * for 640 ms after, the window is drawn every 16 ms as on a phone, so that scrolls and view
     * animations that move on drawing (a pager settling, a pull-to-refresh spinner) run their course.
     */
    public void swipe(String target, String direction) {
        View view = find(target, roots().subList(0, Math.min(1, roots().size())));
        if (view == null) {
            throw new IllegalArgumentException("nothing to swipe: " + target);
        }
        int dx = 0;
        int dy = 0;
        switch (direction) {
            case "left": dx = -1; break;
            case "right": dx = 1; break;
            case "up": dy = -1; break;
            case "down": dy = 1; break;
            default: throw new IllegalArgumentException("no such direction: " + direction);
        }
        Rect area = new Rect();
        view.getGlobalVisibleRect(area);
        float x = area.exactCenterX() - dx * area.width() * 0.4f;
        float y = area.exactCenterY() - dy * area.height() * 0.4f;
        View root = view.getRootView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        ShadowView.setUseRealViewAnimations(true);
        try {
            long down = SystemClock.uptimeMillis();
            root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int i = 0; i < 10; i++) {
                frame(root, canvas);
                x += dx * area.width() * 0.08f;
                y += dy * area.height() * 0.08f;
                root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
            }
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
            for (int i = 0; i < 40; i++) {
                frame(root, canvas);
            }
        } finally {
            ShadowView.setUseRealViewAnimations(false);
        }
        settle();
    }

    /** One frame: 16 ms pass, and the window is drawn at that time. */
    private static void frame(View root, Canvas canvas) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
        root.draw(canvas);
    }

    /** The notification hub delivers a push: the broadcast that the app's push receiver hears. */
    public void push(String id, String type, String message) {
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("id", id).putExtra("type", type).putExtra("message", message));
        settle();
    }

    /** The home button: the app goes to the background; the process reports its stop 700 ms later. */
    public void home() {
        if (!home && !stack.isEmpty()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        home = true;
        waitSeconds(1);
    }

    /** Back to the app, as a tap on its icon does. */
    public void open() {
        if (home && !stack.isEmpty()) {
            stack.get(stack.size() - 1).start().resume();
        }
        home = false;
        settle();
    }

    private MenuItem menuItem(String title) {
        Menu menu = home || activity() == null ? null : shadowOf(activity()).getOptionsMenu();
        if (menu == null) {
            return null;
        }
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible() && item.getTitle() != null && title.equalsIgnoreCase(item.getTitle().toString())) {
                return item;
            }
        }
        return null;
    }

    public void type(String idName, String text) {
        View view = find(idName);
        if (!(view instanceof EditText)) {
            throw new IllegalArgumentException("no text field: " + idName);
        }
        ((EditText) view).setText(text);
        settle();
    }

    public void back() {
        Dialog dialog = openDialog();
        if (dialog != null) {
            // The open dialog is cancelled even if it was made non-cancelable. Android's back key
            // leaves such a dialog open.
            dialog.cancel();
        } else {
            activity().onBackPressed();
        }
        settle();
    }

    public List<String> visibleTexts() {
        List<String> texts = new ArrayList<>();
        for (View root : roots()) {
            collectTexts(root, texts);
        }
        if (!home && activity() != null) {
            Menu menu = shadowOf(activity()).getOptionsMenu();
            for (int i = 0; menu != null && i < menu.size(); i++) {
                if (menu.getItem(i).isVisible()) {
                    texts.add("[" + menu.getItem(i).getTitle() + "]");
                }
            }
        }
        return texts;
    }

    private void collectTexts(View view, List<String> texts) {
        if (!seen(view)) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    /** What a person sees now, as text. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        Activity activity = home ? null : activity();
        out.append("activity: ").append(home ? "none (home screen)" : activity == null ? "none" : activity.getClass().getSimpleName()).append('\n');
        if (activity instanceof FragmentActivity) {
            out.append("fragments:");
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment.isVisible()) {
                    out.append(' ').append(fragment.getClass().getSimpleName());
                }
            }
            out.append('\n');
        }
        if (activity != null) {
            out.append("title: ").append(activity.getTitle()).append('\n');
        }
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null) {
            out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            out.append("notification: ").append(notification.extras.getCharSequence(Notification.EXTRA_TITLE))
                    .append(" - ").append(notification.extras.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
        }
        if (!openedUrls.isEmpty()) {
            out.append("opened: ").append(openedUrls.get(openedUrls.size() - 1)).append('\n');
        }
        for (String text : visibleTexts()) {
            out.append("  ").append(text.replace('\n', ' ')).append('\n');
        }
        return out.toString();
    }

    /** Draws the window, and an open dialog over it, into a PNG file. */
    public void shot(String file) throws IOException {
        View decor = activity().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = openDialog();
        if (dialog != null && dialog.getWindow() != null) {
            View dialogView = dialog.getWindow().getDecorView();
            canvas.translate((decor.getWidth() - dialogView.getWidth()) / 2f, (decor.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
