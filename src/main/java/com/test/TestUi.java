/*
 * Builds a vertical strip of debug buttons. Each button sends an event name through Pure.Notify,
 * sometimes with a payload, covering rewarded ads, tutorial analytics events, one purchase per
 * billing SKU and Google sign-in. The constructor only builds the strip and turns on Facebook SDK
 * debug logging for app events. Show attaches the strip on top of the activity's content.
 */
package com.test;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.Pure;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.quaterio.arguments.AnalyticsEventArgs;
import com.r;

import org.json.JSONException;
import org.json.JSONObject;

public class TestUi {

    private Activity activity;
    private LinearLayout view;
    private FrameLayout.LayoutParams attachLayout;
    private LinearLayout.LayoutParams arrangeLayout;

    public TestUi(Activity inAct ) {
        activity = inAct;

        attachLayout = new FrameLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT,  ViewGroup.LayoutParams.WRAP_CONTENT );
        attachLayout.gravity = Gravity.START;

        // The strip is a fixed 120 pixels wide and as tall as its parent.
        arrangeLayout = new LinearLayout.LayoutParams( 120, ViewGroup.LayoutParams.MATCH_PARENT );
        arrangeLayout.gravity = Gravity.START;

        view = new LinearLayout( activity );
        view.setLayoutParams( arrangeLayout );
        view.setOrientation( LinearLayout.VERTICAL );

        Button rewardVideoShow = new Button( activity );
        rewardVideoShow.setText( "Reward\nShow" );
        rewardVideoShow.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pure.Notify( "adv.reward_show" );
            }
        } );

        view.addView( rewardVideoShow );

        Button rewardVideoRequest = new Button( activity );
        rewardVideoRequest.setText( "Reward\nRequest" );
        rewardVideoRequest.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pure.Notify( "adv.reward_request" );
            }
        } );

        view.addView( rewardVideoRequest );

        Button completeTutorialButton = new Button( activity );
        completeTutorialButton.setText( "Complete\nTutorial" );
        completeTutorialButton.setOnClickListener( v -> CompleteTutorial( v ) );
        view.addView( completeTutorialButton );

        Button completeTutorialStdButton = new Button( activity );
        completeTutorialStdButton.setText( "Complete\nTutorial Std" );
        completeTutorialStdButton.setOnClickListener( v -> CompleteTutorialStd( v ) );
        view.addView( completeTutorialStdButton );

        // one button per billing SKU
        for( String sku : r.google_billing_sku_list() ) {
            // Each lambda captures its own sku and sends it as the BillingCommand payload.
            view.addView( testButton( sku, v -> { Pure.Notify( "BillingCommand", sku ); } ) );
        }

        // google sign
        view.addView( testButton( "signIn", v -> { Pure.Notify( "gp.sign_in" ); }  ) );
        view.addView( testButton( "signInS", v -> { Pure.Notify( "gp.sign_in_silently" ); }  ) );

        // Turned on as soon as the object is constructed, even if Show is never called.
        FacebookSdk.setIsDebugEnabled( true );
        FacebookSdk.addLoggingBehavior( LoggingBehavior.APP_EVENTS );
    }

    /**
     * Creates a labelled button with the given click handler, as used by the SKU and sign-in
     * buttons.
     */
    private Button testButton( String text, View.OnClickListener onClick ) { Button button = new Button( activity ); button.setText( text ); button.setOnClickListener( onClick ); return button; }
    /**
     * Adds the strip over the current content at the start edge; call it only once, because a view
     * that already has a parent cannot be added again.
     */
    public void Show() { activity.addContentView( view, attachLayout );  }

    // complete tutorial
    private void CompleteTutorial( View v ) {
        // Sends a custom event named Complete Tutorial with fb_success 0 and fb_content_id "200";
        // the JSON text is a constant, so the catch is reached only if that literal is edited into
        // invalid JSON.
        try {
            Pure.Notify("FacebookAnalyticsEvent", new AnalyticsEventArgs( "Complete Tutorial", new JSONObject("{ \"fb_success\" : 0,\"fb_content_id\": \"200\"}") ));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void CompleteTutorialStd( View v ) {
        // Same payload as CompleteTutorial, sent under the standard Facebook tutorial completion
        // event name.
        try {
            Pure.Notify("FacebookAnalyticsEvent", new AnalyticsEventArgs( "fb_mobile_tutorial_completion", new JSONObject("{ \"fb_success\" : 0,\"fb_content_id\": \"200\"}") ));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
