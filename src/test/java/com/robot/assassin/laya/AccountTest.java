/*
 * Drives Google Play sign-in through Pure notifications and debug panel taps, playing the sign-in
 * screen by answering the request the app started. Each test checks the exact scripts the game
 * receives through its signIn and signOut callbacks, covering success and the codes for cancel,
 * missing account and a failed check.
 */
package com.robot.assassin.laya;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.Pure;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

public class AccountTest extends AppTestBase {
    private void startSignedOut() {
        startMain();
        gameStarts();
        Pure.Notify("gp.sign_out"); // an account from an earlier run in this process
        // Clearing the log also drops any result of that sign-out, so toGame holds only what the
        // test itself causes.
        ShadowLog.clear();
    }

    /** The sign-in screen's part: it answers the request the app started. */
    private void signInScreenAnswers(Intent answer) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GoogleSignIn.ACTION_SIGN_IN, request.intent.getAction());
        // A null answer is the person backing out: RESULT_CANCELED with no data, which the app
        // reports as code 2 with message CANCELED.
        shadowOf(activity).receiveResult(request.intent, answer == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, answer);
    }

    @Test
    public void signInSilentCheckAndSignOutReachTheGame() {
        startSignedOut();
        Pure.Notify("gp.sign_in");
        signInScreenAnswers(new Intent().putExtra(GoogleSignIn.EXTRA_ID, "p1")
                .putExtra(GoogleSignIn.EXTRA_DISPLAY_NAME, "Ann").putExtra(GoogleSignIn.EXTRA_EMAIL, "ann@example.com"));
        Pure.Notify("gp.sign_in_silently");
        Pure.Notify("gp.sign_in_check");
        Pure.Notify("gp.sign_out");
        String player = "signIn({\"id\":\"gp.sign_in_result\",\"code\":0,\"player_id\":\"p1\",\"player_name\":\"Ann\",\"player_email\":\"ann@example.com\"})";
        // Sign-in, silent sign-in and the check each send the same player line, so one string is
        // expected three times before the sign-out result with code 0.
        assertEquals(Arrays.asList(player, player, player, "signOut({\"id\":\"gp.sign_out_result\",\"code\":0})"), toGame());
    }

    @Test
    public void failuresMapToTheGamesCodes() {
        startSignedOut();
        tap("signIn");
        signInScreenAnswers(null);
        tap("signInS");
        Pure.Notify("gp.sign_in_check");
        Pure.Notify("gp.sign_out");
        // Only three lines arrive: cancel gives code 2, a silent sign-in with no account gives
        // code 1 SIGN_IN_REQUIRED, the check while signed out gives code 1 ERROR, and the final
        // sign-out adds nothing.
        assertEquals(Arrays.asList(
                "signIn({\"id\":\"gp.sign_in_result\",\"code\":2,\"message\":\"CANCELED\"})",
                "signIn({\"id\":\"gp.sign_in_result\",\"code\":1,\"message\":\"SIGN_IN_REQUIRED\"})",
                "signIn({\"id\":\"gp.sign_in_result\",\"code\":1,\"message\":\"ERROR\"})"), toGame());
    }
}
