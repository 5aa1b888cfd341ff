package com.lanratix.craftmods.broadcast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;

import com.lanratix.craftmods.application.CAApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * CABroadcast class
 * Singleton used to manage global communication between the different components of the application using
 * local broadcasts and a BroadcastReceiver.
 * Listeners are registered per action and may be activities or views.
 */
public final class CABroadcast {
    // Interface for listeners expecting to get Broadcast updates.
    public interface ActionListener {
        void onAction(Action action, Context context, Intent intent);
    }

    // Enum used to define the action to use inside the broadcast.
    public enum Action {
        ChatClosed("com.lanratix.craftmods.chat_closed"),
        CreateChat("com.lanratix.craftmods.create_chat"),
        ProjectsUpdated("com.lanratix.craftmods.projects_updated"),
        WorkMetaUpdated("com.lanratix.craftmods.work_meta_updated"),
        MessagesUpdated("com.lanratix.craftmods.messages_updated"),
        FilterSliderUpdated("com.lanratix.craftmods.fitler_slider_updated"),
        CreateSkinFinished("com.lanratix.craftmods.create_skin_finished"),
        SkinSelectorSkinSelected("com.lanratix.craftmods.skin_selector_skin_selected"),
        RecipeItemSelected("com.lanratix.craftmods.recipe_item_selected"),
        ComponentPickerItemSelected("com.lanratix.craftmods.component_picker_item_selected"),
        CreateAddonFinished("com.lanratix.craftmods.create_addon_finished"),
        BehaviorItemSelected("com.lanratix.craftmods.behavior_item_selected"),
        LogInFinished("com.lanratix.craftmods.login_in_finished"),
        ClaimGemsFinished("com.lanratix.craftmods.claim_gems_finished"),
        MessageRead("com.lanratix.craftmods.message_read"),
        PublishFinished("com.lanratix.craftmods.publish_finished"),
        AchievementUpdated("com.lanratix.craftmods.achievement_updated"),
        MissionUpdated("com.lanratix.craftmods.mission_updated"),
        BlockedUserUpdated("com.lanratix.craftmods.blocked_user_updated"),
        DoMission("com.lanratix.craftmods.do_mission"),
        CheckChatMessageSendStatus("com.lanratix.craftmods.check_chat_message_send_status"),
        SignIn("com.lanratix.craftmods.user_sign_in"),
        SignOut("com.lanratix.craftmods.user_sign_out"),
        ReturnToHomePage("com.lanratix.craftmods.reture_to_home_page"),
        IapPurchaseSuccess("com.lanratix.craftmods.iap_purchase_success"),
        CurrentUserUpdated("com.lanratix.craftmods.current_user_updated");

        private final String string;

        Action(String string) {
            this.string = string;
        }

        /**
         * The returned string is both the intent action and the key in listeners. onReceive maps
         * an action back to the first constant with an equal string, so each string must stay
         * unique.
         */
        @Override
        public String toString() {
            return this.string;
        }
    }

    public static final String TAG = CABroadcast.class.getSimpleName();
    public static final CABroadcast INSTANCE = new CABroadcast();
    /**
     * Lists are keyed by the action string. Nothing prevents duplicates: a listener added twice is
     * called twice and must be removed twice.
     */
    public final HashMap<String, List<ActionListener>> listeners = new HashMap<>();

    /**
     * Method used to manually send the broadcast with the different actions
     * that are part of the predefined enum.
     * (Note: send with custom intent data)
     *
     * @param action Broadcast action.
     * @param intent Intent data holding custom info, or null to send an empty intent.
     */
    public static void sendBroadcast(Action action, Intent intent) {
        // A null intent is replaced with an empty one. Any action already set on the passed intent
        // is overwritten, so each call carries exactly one enum action.
        if (intent == null)
            intent = new Intent();
        intent.setAction(action.toString());
        // Local broadcasts reach only receivers registered with LocalBroadcastManager in this
        // process. The application context lets this be called with no activity at hand.
        LocalBroadcastManager.getInstance(CAApplication.getInstance()).sendBroadcast(intent);
    }

    /**
     * Method used to send the WorkMetaUpdated action.
     *
     * @param materialID ID of the updated material, or null.
     */
    public static void sendWorkMetaUpdated(String materialID) {
        Intent intent = new Intent();
        if (materialID != null) {
            intent.putExtra("materialID", materialID);
        }
        sendBroadcast(Action.WorkMetaUpdated, intent);
    }

    /**
     * Method used to register a listener for the given action.
     *
     * @param listener Listener expecting to get action updates.
     * @param action   Intent action that will trigger the listener.
     */
    public final void addListener(ActionListener listener, Action action) {
        // The first listener for an action creates its list, and later ones are appended in
        // registration order, which is also dispatch order.
        List<ActionListener> existed = this.listeners.get(action.toString());
        if (existed == null) {
            List<ActionListener> list = new ArrayList<>();
            list.add(listener);
            this.listeners.put(action.toString(), list);
        } else {
            existed.add(listener);
        }
    }

    /**
     * Method used to unregister a listener from the given action.
     *
     * @param listener Listener expecting to get action updates.
     * @param action   Intent action that will trigger the listener.
     */
    public final void removeListener(ActionListener listener, Action action) {
        boolean isSuccess = false;
        List<ActionListener> existed = this.listeners.get(action.toString());
        if (existed != null) {
            // List.remove drops only the first entry equal to the listener.
            if (existed.remove(listener)) {
                isSuccess = true;
            }
        }
        if (!isSuccess) {
            d_2.e();
        }
    }

    /**
     * BroadcastReceiver that dispatches received actions to the registered listeners,
     * skipping listeners whose activity is finishing or destroyed.
     */
    public final class ActionReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Log.w(TAG, "Receive broadcast: action=" + intent.getAction());
            Action receive = null;
            // Linear search over all constants. An action string matching none of them takes the
            // first branch and reaches no listener.
            for (Action a : Action.values()) {
                if (a.toString().equals(intent.getAction())) {
                    receive = a;
                    break;
                }
            }
            if (receive == null) {
                d_2.e();
            } else {
                List<ActionListener> list = CABroadcast.this.listeners.get(receive.toString());
                if (list != null) {
                    for (ActionListener listener : list) {
                        // A finishing or destroyed activity, or a view inside one, is skipped but
                        // stays registered. Only removeListener takes it out of the list.
                        if (listener instanceof Activity) {
                            Activity activity = (Activity) listener;
                            if (activity.isDestroyed() || activity.isFinishing()) {
                                continue;
                            }
                        } else if (listener instanceof View) {
                            Context viewContext = ((View) listener).getContext();
                            // A view whose context is not an Activity itself is never skipped.
                            if (viewContext instanceof Activity) {
                                Activity viewActivity = (Activity) viewContext;
                                if (viewActivity.isDestroyed() || viewActivity.isFinishing()) {
                                    continue;
                                }
                            }
                        }
                        // The loop walks the live list. Adding or removing a listener for this
                        // same action inside onAction makes the ArrayList iterator throw
                        // ConcurrentModificationException.
                        listener.onAction(receive, context, intent);
                    }
                }
            }
        }
    }

    /**
     * ActionReceiver instance that dispatches the broadcasts to the registered listeners.
     */
    public final ActionReceiver receiver = new ActionReceiver();
}
