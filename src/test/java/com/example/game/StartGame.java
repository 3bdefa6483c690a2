/*
 * Runs the example GameActivity end to end as one test and prints a narrative, with each step's
 * line preceded by whatever the SDK showed since the previous step. shown() counts the toasts and
 * dialogs already printed, drains the started activities into started, and starts any requested
 * YyService. open() waits for a matching intent, removes it from started and builds the activity.
 * The run grants the phone-state permission, logs in on the account screen, pays and returns from
 * the web page, then logs out and waits for the logout toast.
 */
package com.example.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bravotec.yygamesdk.page.YyLoginActivity;
import com.bravotec.yygamesdk.page.YyPayActivity;
import com.bravotec.yygamesdk.service.YyService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.alraro.PasswordEncryptor;
import app.alraro.ResUtils;
import standin.StandInRule;

/**
 * The start: the example game under Robolectric against the stand-in server (README, "Start").
 * It prints what the SDK shows (toasts, dialogs, activities and services started) beside what the
 * game's callbacks print. Run with: mvn -q test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
    @Rule
    public StandInRule standIn = new StandInRule();
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Intent> started = new ArrayList<>();
    private int toasts;
    private int dialogs;

    /**
     * Gives "" for null and for any view that is not a TextView.
     */
    private static String text(View view) {
        return view instanceof TextView ? ((TextView) view).getText().toString() : "";
    }

    /** Prints what the SDK showed since the last call; the services it starts run. */
    private void shown() {
        shadowOf(Looper.getMainLooper()).idle();
        List<Toast> shownToasts = shadowOf(app).getShownToasts();
        // The counters persist across calls, so only toasts and dialogs shown since the last call
        // are printed.
        for (; toasts < shownToasts.size(); toasts++) {
            System.out.println("  SDK toast: " + text(shownToasts.get(toasts).getView().findViewById(android.R.id.message)));
        }
        List<Dialog> shownDialogs = ShadowDialog.getShownDialogs();
        for (; dialogs < shownDialogs.size(); dialogs++) {
            Dialog dialog = shownDialogs.get(dialogs);
            System.out.println("  SDK dialog: " + text(dialog.findViewById(ResUtils.getId(app, "msg_tv"))));
        }
        // Each started activity is popped and printed; the update clause adds it to started
        // afterwards, so open() can still match it.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; started.add(intent)) {
            StringBuilder extras = new StringBuilder();
            for (String key : intent.getExtras() == null ? new ArrayList<String>() : intent.getExtras().keySet()) {
                Object value = intent.getExtras().get(key);
                // String arrays are printed element by element, and Parcelables as an ellipsis.
                extras.append(" ").append(key).append("=").append(value instanceof String[]
                        ? Arrays.toString((String[]) value) : value instanceof Parcelable ? "…" : value);
            }
            // Shows the short class name, or the action for an intent with no component.
            System.out.println("  activity started: " + (intent.getComponent() != null
                    ? intent.getComponent().getShortClassName() : intent.getAction()) + extras);
        }
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            System.out.println("  service started: " + intent.getComponent().getShortClassName());
            // Building and creating YyService makes its work actually run in the test.
            Robolectric.buildService(YyService.class, intent).create();
        }
    }

    /** Waits for the SDK to start this activity, and runs it. */
    private <T extends android.app.Activity> T open(Class<T> activity, String extra) {
        Intent[] intent = new Intent[1];
        standIn.await(() -> {
            shown();
            for (Intent i : started) {
                // If several intents match, the last one in started wins.
                if (activity.getName().equals(i.getComponent() == null ? null : i.getComponent().getClassName())
                        && (extra == null || i.hasExtra(extra))) {
                    intent[0] = i;
                }
            }
            return intent[0] != null;
        });
        // Removed so that a later open() for the same class does not reuse it.
        started.remove(intent[0]);
        return Robolectric.buildActivity(activity, intent[0]).setup().get();
    }

    private static void tap(android.app.Activity screen, String id) {
        screen.findViewById(ResUtils.getId(screen, id)).performClick();
        // Idling after the click runs the work the click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void step(String what) {
        shown();
        System.out.println(what);
    }

    @Test
    public void run() {
        standIn.getServer().addAccount("player01", PasswordEncryptor.encrypt("secret1"), "");
        step("The game starts and inits the SDK; the player allows the phone-state permission.");
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        shown();
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
        // Calls the result callback of the fragment tagged yy_permission directly, reporting the
        // permission as granted.
        game.get().getFragmentManager().findFragmentByTag("yy_permission").onRequestPermissionsResult(1,
                new String[]{"android.permission.READ_PHONE_STATE"}, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Waits until the SDK has started the login page.
        standIn.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        step("Login opens; the player logs in as player01.");

        YyLoginActivity login = open(YyLoginActivity.class, null);
        tap(login, "account_login_tv");
        ((EditText) login.findViewById(ResUtils.getId(login, "account_et"))).setText("player01");
        ((EditText) login.findViewById(ResUtils.getId(login, "pwd_et"))).setText("secret1");
        tap(login, "login_btn");
        // After the login, the SDK starts YyLoginActivity again with the FRG_TYPE extra; opening
        // it lets that page run.
        open(YyLoginActivity.class, YyLoginActivity.FRG_TYPE);
        // Pausing and resuming the game runs its resume code; the step then reports whether the
        // content view holds a single child.
        game.pause().resume();
        step("The game is back in front; the float ball on it: " + (((ViewGroup) game.get()
                .findViewById(android.R.id.content)).getChildCount() == 1));
        step("The player pays 6 and picks Alipay (the stand-in leaves the order unpaid).");
        game.get().pay();
        YyPayActivity pay = open(YyPayActivity.class, null);
        standIn.await(() -> pay.findViewById(ResUtils.getId(pay, "zfb_tv")) != null);
        tap(pay, "zfb_tv");
        WebView page = pay.findViewById(ResUtils.getId(pay, "webView"));
        step("  pay page: " + shadowOf(page).getLastLoadedUrl());
        // Simulates the pay page's link back to the game.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "app://returnGame");
        step("The player goes back to the game from the unpaid page; the cashier closed: " + pay.isFinishing());
        step("The player logs out.");
        game.get().logout();
        // Waits until the latest toast starts with the logout-report text.
        standIn.await(() -> {
            shown();
            return toasts > 0 && text(shadowOf(app).getShownToasts().get(toasts - 1).getView()
                    .findViewById(android.R.id.message)).startsWith("上报登出");
        });
    }
}
