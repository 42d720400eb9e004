/*
 * Wraps the Play Services sign-in client for one activity and reports every sign-in and sign-out
 * outcome as a JSON string sent through the facade. Interactive sign-in starts the sign-in
 * activity with RC_SIGN_IN, so the host must forward activity results to onActivityResult for
 * signInCallback to read the returned intent. signInSilently and signInCheck first reuse the last
 * cached account when it already holds the required scopes. All sign-in paths end in
 * onSignedInSuccess or onSignedInFailure, which build the "GooglePlaySignInResult" payload.
 */
package com.quaterio.models;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.quaterio.models.interfaces.IActivityEvent;
import com.puremvc.patterns.proxy.Proxy;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountProxy extends Proxy implements IActivityEvent {
    public static final String NAME = "AccountProxy";
    /**
     * Request code given to startActivityForResult; onActivityResult claims only results that
     * carry it.
     */
    private static final int RC_SIGN_IN = 9001;

    /**
     * Values for the JSON "code" field; the numbering differs from BillingProxy, where 1 is cancel
     * and 2 is failure.
     */
    private static final int SUCCESS = 0;
    private static final int FAILURE = 1;
    private static final int UCANCEL = 2;
    private static final int RC_UNUSED = 5001;

    GoogleSignInClient signInClient;
    GoogleSignInOptions signInOptions;

    Activity context;

    public  AccountProxy(Activity act){
        super(NAME);
        context = act;

        // Games defaults plus id and email, so onSignedInSuccess can read getId and getEmail;
        // signInSilently checks the cached account against these same scopes.
        signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                .requestId()
                .requestEmail()
                .build();
        signInClient = GoogleSignIn.getClient(context, signInOptions);
    }

    public boolean isSignedIn() {
        // True whenever the library has a cached account, without checking scopes; signOut uses it
        // to decide whether to call the client.
        return GoogleSignIn.getLastSignedInAccount(context) != null;
    }

    public void signIn(){
        // The outcome comes back asynchronously through onActivityResult, not from this call.
        Intent intent = signInClient.getSignInIntent();
        context.startActivityForResult(intent, RC_SIGN_IN);
    }

    private void signInCallback(Intent intent) {
        // The returned intent already holds the outcome, so the task is complete and isSuccessful
        // can be read at once.
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);
        if (task.isSuccessful()) {
            onSignedInSuccess(task.getResult());
        } else {
            // A failed task carries an ApiException whose status code is passed on for mapping and
            // logging.
            ApiException exception = (ApiException)task.getException();
            onSignedInFailure(exception.getStatusCode());
        }
    }

    public void signInSilently() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        // When the cached account already has the configured scopes, success is reported without
        // contacting the service.
        if (GoogleSignIn.hasPermissions(account, signInOptions.getScopeArray())) {
            onSignedInSuccess(account);
        } else {
            // Activity-scoped listener; getResult(ApiException.class) rethrows a failure as
            // ApiException so its status code reaches onSignedInFailure.
            signInClient.silentSignIn().addOnCompleteListener(context, task -> {
                try {
                    GoogleSignInAccount result = task.getResult(ApiException.class);
                    onSignedInSuccess(result);
                } catch (ApiException e) {
                    onSignedInFailure(e.getStatusCode());
                }
            });
        }
    }

    public void signInCheck() {
        // Checks against the plain games defaults rather than signInOptions and never starts a
        // silent sign-in, so it only reports the cached state.
        GoogleSignInOptions opt = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        if (GoogleSignIn.hasPermissions(account, opt.getScopeArray())) {
            onSignedInSuccess(account);
        } else {
            // Fixed status 13 is reported when no cached account has the scopes; toGeneralCode
            // maps it to FAILURE (1).
            onSignedInFailure(13);
        }
    }

    public void signOut() {
        // With no cached account no "GooglePlaySignOutResult" notification is sent, only a warning
        // log.
        if (isSignedIn()) {
            signInClient.signOut().addOnCompleteListener(
                context,
                task -> {
                    boolean success = task.isSuccessful();
                    Log.d(NAME, "signOut(): " + (success ? "success" : "failed"));
                    onSignedOutResult(success);
                }
            );
        } else {
            Log.w(NAME, "signOut() called, but was not signed in!");
        }
    }

    /**
     * Success payload: id "gp.sign_in_result", code 0 and the player id, display name and email; a
     * JSONException means nothing is sent.
     */
    private void onSignedInSuccess(GoogleSignInAccount account) {
        try {
            JSONObject data = new JSONObject();
            data.put("id", "gp.sign_in_result");
            data.put("code", SUCCESS);
            data.put("player_id", account.getId());
            data.put("player_name", account.getDisplayName());
            data.put("player_email", account.getEmail());
            facade.sendNotification("GooglePlaySignInResult", data.toString());
        } catch (JSONException ignored) {
        }
    }

    private void onSignedInFailure(int statusCode) {
        // The readable status string is used both in the log and as the payload's "message".
        String explain = GoogleSignInStatusCodes.getStatusCodeString(statusCode);
        Log.e(NAME, String.format("google play signIn error [%d][%s]", statusCode, explain));
        try {
            JSONObject data = new JSONObject();
            data.put("id", "gp.sign_in_result");
            // The library status is translated to this class's codes before sending, e.g. 16
            // becomes UCANCEL (2).
            data.put("code", toGeneralCode(statusCode));
            data.put("message", explain);
            facade.sendNotification("GooglePlaySignInResult", data.toString());
        } catch (JSONException ignored) {
        }
    }

    private void onSignedOutResult(boolean success) {
        try {
            JSONObject data = new JSONObject();
            data.put("id", "gp.sign_out_result");
            data.put("code", success ? SUCCESS : FAILURE);
            facade.sendNotification("GooglePlaySignOutResult", data.toString());
        } catch (JSONException ignored) {
        }
    }

    /**
     * The lifecycle hooks from IActivityEvent do nothing here; only onActivityResult has work.
     */
    @Override
    public void onActivityCreate(Activity act) { }
    @Override
    public void onActivityStart() { }
    @Override
    public void onActivityResume() { }
    @Override
    public void onActivityPause() { }
    @Override
    public void onActivityDestroy() { }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Returns true when the result was handled here so the caller can stop dispatching it; any
        // other request code returns false.
        if (requestCode == RC_SIGN_IN) {
            signInCallback(intent);
            return true;
        }
        return false;
    }

    // Maps common status codes to the game's result codes; 16 is the cancel code
    private int toGeneralCode(int statusCode) {
        // Codes not listed, such as 0, 1, 9, 11, 12 or anything above 17, fall to default and
        // return SUCCESS (0); e.g. 7 gives FAILURE (1).
        switch (statusCode) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 10:
            case 13:
            case 14:
            case 15:
            case 17: {
                return FAILURE;
            }
            case 16: {
                return UCANCEL;
            }
            default:
                return SUCCESS;
        }
    }
}
