/*
 * Checks the rewarded video flow of request, readiness check and show, driven by debug panel
 * buttons, game messages and raw notifications. Every step's report is read back as the fn
 * callback scripts the game receives, in order.
 */
package com.robot.assassin.laya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.Pure;

import demo.JSBridge;

import java.util.Arrays;

import org.junit.Test;

public class AdvertTest extends AppTestBase {
    @Test
    public void rewardedVideoLoadsShowsAndReportsToTheGame() {
        startMain();
        gameStarts();
        tap("Reward\nRequest");
        JSBridge.messageByGame("{\"id\":\"adv.check_ready\"}");
        tap("Reward\nShow");
        assertEquals(Arrays.asList(
                "fn({\"id\":\"adv.on_reward_ready\"})",
                "fn({\"id\":\"adv.on_check_ready\",\"reward_ready\":true})",
                "fn({\"adunit_id\":\"robot-assassin-rewarded\",\"id\":\"adv.on_impression\"})",
                "fn({\"id\":\"adv.on_reward_finish\"})",
                "fn({\"id\":\"adv.on_reward_closed\"})"), toGame());

        // adv.all_request loads a new video after the shown one closed; idle lets that load
        // finish, so its ready report lands as the sixth script.
        JSBridge.messageByGame("{\"id\":\"adv.all_request\"}");
        idle();
        assertEquals("fn({\"id\":\"adv.on_reward_ready\"})", toGame().get(5));
    }

    @Test
    public void secondLoadWhileLoadingIsIgnoredAndShowWithoutAdSendsNothing() {
        startMain();
        gameStarts();
        Pure.Notify("adv.reward_show");
        idle();
        // Showing before any load sends nothing to the game, even after the looper has run.
        assertTrue(toGame().isEmpty());
        Pure.Notify("adv.reward_request");
        Pure.Notify("adv.reward_show");
        Pure.Notify("adv.reward_request");
        idle();
        // The second request, made while the first is still loading, is only logged, so a single
        // ready report follows and the show in between sends nothing.
        assertTrue(logged("RewardedVideoProxy", "rewarded video is requesting.."));
        assertEquals(Arrays.asList("fn({\"id\":\"adv.on_reward_ready\"})"), toGame());
    }
}
