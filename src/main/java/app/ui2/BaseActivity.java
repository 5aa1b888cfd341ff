/*
 * Base for the app's screens. On create it takes over a per-launch extra object and checks whether
 * the screen may open. If it may, it subscribes to crystal count changes and seven app broadcasts,
 * which onDestroy removes again. Static helpers build intents that carry only a generated key to
 * an extra held in the shared CAIntentExtra registry, and launch them with a slide-from-bottom
 * transition that finish mirrors on exit. Instance helpers add a loading bar with optional touch
 * mask, a circular progress view and a banner ad to rootLayout. Five broadcast actions close every
 * screen except the main one, and sign-in/out feed overridable hooks.
 */
package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.activity.CALoginActivity;
import com.lanratix.craftmods.activity.CAMainActivity;
import com.lanratix.craftmods.activity.gem.CAClaimDiamondActivity;
import com.lanratix.craftmods.activity.model.CAIntentExtra;
import com.lanratix.craftmods.application.CAApplication;
import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.crystal.CACrystalObject;
import com.lanratix.craftmods.iap.CAIAPManager;

import app.ads.AdManager;
import callback.ResultCallback;
import compat.CompatActivity;
import loading.ResourceListener;
import progress.CircleProgressView;
import util.AppConstants;
import util.DisplayUtils;
import app.ui3.DiamondProView;
import app.ui3.PulseAnimationListener;
import com.lanratix.craftmods.ad.manager.BannerAdListener;

import java.util.HashMap;

public class BaseActivity extends CompatActivity
    implements ResourceListener<Drawable>, CABroadcast.ActionListener, CACrystalObject.CrystalListener {
    public static final int FLAG_NONE = 0;
    /**
     * Container that every helper below adds views to. It is never assigned here, so a subclass
     * must set it before calling showProgress, addProgressView or loadBannerAd, which dereference
     * it.
     */
    public RelativeLayout rootLayout;
    public int pendingHeight = 0;
    public int keyboardHeight = 0;
    /**
     * When true, onResume and onPause attach layout listeners to the content view's tree observer;
     * it is false by default, so nothing is watched.
     */
    public boolean watchLayout = false;
    /**
     * Stays false when a screen is finished early in onCreate, and is set true only after every
     * listener is registered.
     */
    public boolean initialized = false;

    /**
     * Intent extra keys: the first marks intents built by createIntent, the second carries the
     * slide-from-bottom choice and the third the registry key of a CAIntentExtra.
     */
    private static final String kCABaseActivityIntentKey = "kCABaseActivityIntentKey";
    private static final String kShowFromBottomKey = "kShowFromBottomKey";
    private static final String kIntentExtraKey = "kIntentExtraKey";

    /**
     * Extra handed to this screen, read once in onCreate; it is never null, and is an empty
     * CAIntentExtra when none was passed.
     */
    public CAIntentExtra intentExtra;

    /**
     * Only the generated key goes into the Intent. The object waits in the process-wide
     * CAIntentExtra registry until extractIntentExtra takes it out. The bottom flag is read later
     * by applyBottomTransition and startActivityFromContext.
     */
    public static Intent createIntent(Context context, Class<?> clazz, CAIntentExtra extra, boolean bottom) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra(kCABaseActivityIntentKey, true);
        intent.putExtra(kShowFromBottomKey, bottom);

        if (null != extra) {
            String key = AppConstants.generateKey();
            intent.putExtra(kIntentExtraKey, key);
            CAIntentExtra.register(key, extra);
        }

        return intent;
    }

    /**
     * Same registration as createIntent, but with no target class and no transition flags; a null
     * extra yields an empty intent.
     */
    public static Intent createExtraIntent(CAIntentExtra extra) {
        Intent intent = new Intent();

        if (null != extra) {
            String key = AppConstants.generateKey();
            intent.putExtra(kIntentExtraKey, key);
            CAIntentExtra.register(key, extra);
        }

        return intent;
    }

    /**
     * A BaseActivity context goes through its startActivity override, which adds no transition. So
     * the bottom animation is only applied here for other activities, and then whenever the flag
     * is true or absent.
     */
    public static void startActivityFromContext(Context context, Intent intent) {
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            activity.startActivity(intent);
        } else if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.startActivity(intent);
            if (intent.getBooleanExtra(kShowFromBottomKey, true)) {
                activity.overridePendingTransition(R.anim.app_bottom_in, R.anim.app_bottom_silent);
            }
            aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
        } else {
            aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
        }
    }

    /**
     * Unlike startActivityFromContext, the BaseActivity branch also gets the bottom transition,
     * because this class's startActivityForResult override applies it.
     */
    public static void startActivityForResultFromContext(Context context, Intent intent, int requestCode) {
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            activity.startActivityForResult(intent, requestCode);
        } else if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.startActivityForResult(intent, requestCode);
            if (intent.getBooleanExtra(kShowFromBottomKey, true)) {
                activity.overridePendingTransition(R.anim.app_bottom_in, R.anim.app_bottom_silent);
            }
            aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
        } else {
            aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
        }
    }

    /**
     * Never returns null: a null intent, an intent without a key, or a key no longer in the
     * registry each give a fresh empty CAIntentExtra. Example: a key registered by createIntent
     * returns the stored object on the first call and an empty one on every later call with the
     * same intent.
     */
    public static CAIntentExtra extractIntentExtra(Intent intent) {
        if (null == intent) {
            return new CAIntentExtra();
        }

        String key = intent.getStringExtra(kIntentExtraKey);
        if (null == key) {
            return new CAIntentExtra();
        }

        // extras are handed over once: take the entry out of the shared map
        HashMap extras = CAIntentExtra.extrasByKey;
        CAIntentExtra extra = (CAIntentExtra) extras.get(key);
        if (null == extra) {
            extra = new CAIntentExtra();
        } else {
            extras.remove(key);
        }

        return extra;
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);

        // Read before the check below, so the registered extra is consumed even when the screen
        // then finishes at once.
        intentExtra = extractIntentExtra(getIntent());

        // With the default check chain only CALoginActivity passes. Every other subclass must
        // override isLoginActivity, loadData or initData to return true, or it is finished here
        // before any listener is registered.
        if(!isLoginActivity()){
            initialized = false;
            finish();
            aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
            return;
        }

        CACrystalObject crystalObject = CACrystalObject.getInstance();
        crystalObject.listeners.add(this);
        // The cached count is read before refresh and pushed without animation, so the title
        // counter shows a value at once; later changes arrive through the listener added above.
        int crystalNum = crystalObject.getCount();
        crystalObject.refresh();
        onCrystalCountChanged(crystalNum, false);

        // Keep this list matched with onDestroy; onAction handles exactly these seven actions.
        CABroadcast broadcast = CABroadcast.INSTANCE;
        broadcast.addListener(this, CABroadcast.Action.CreateSkinFinished);
        broadcast.addListener(this, CABroadcast.Action.CreateAddonFinished);
        broadcast.addListener(this, CABroadcast.Action.DoMission);
        broadcast.addListener(this, CABroadcast.Action.CreateChat);
        broadcast.addListener(this, CABroadcast.Action.SignIn);
        broadcast.addListener(this, CABroadcast.Action.SignOut);
        broadcast.addListener(this, CABroadcast.Action.ReturnToHomePage);

        initialized = true;
    }

    // whether the activity may show: subclasses read their extras here (under one of the three names)
    public boolean isLoginActivity() {
        return loadData();
    }

    public boolean loadData() {
        return initData();
    }

    /**
     * End of the check chain: true only for CALoginActivity and its subclasses.
     */
    public boolean initData() {
        return this instanceof CALoginActivity;
    }

    /**
     * Empty hook for subclasses; nothing in this class calls it.
     */
    public void onCreateFinished() {

    }

    @Override
    public void onDestroy() {
        // Removes the crystal listener and the same seven actions added in onCreate; this also
        // runs for screens that were finished early there.
        super.onDestroy();
        CACrystalObject.getInstance().listeners.remove(this);
        CABroadcast broadcast = CABroadcast.INSTANCE;
        broadcast.removeListener(this, CABroadcast.Action.CreateSkinFinished);
        broadcast.removeListener(this, CABroadcast.Action.CreateAddonFinished);
        broadcast.removeListener(this, CABroadcast.Action.DoMission);
        broadcast.removeListener(this, CABroadcast.Action.CreateChat);
        broadcast.removeListener(this, CABroadcast.Action.SignIn);
        broadcast.removeListener(this, CABroadcast.Action.SignOut);
        broadcast.removeListener(this, CABroadcast.Action.ReturnToHomePage);
    }

    @Override
    public void onPause() {
        super.onPause();
        // When watchLayout is set, pausing attaches an EmptyLayoutListener to the observer of the
        // content view (android.R.id.content).
        if (watchLayout) {
            Window window = getWindow();
            View root = window.getDecorView().findViewById(android.R.id.content);
            final ViewTreeObserver observer = root.getViewTreeObserver();
            if (observer != null) {
                observer.addOnGlobalLayoutListener(new EmptyLayoutListener());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume attaches a new KeyboardHeightListener bound to this activity, its window and
        // the content root.
        if (watchLayout) {
            Window window = getWindow();
            View root = window.getDecorView().findViewById(android.R.id.content);
            final ViewTreeObserver observer = root.getViewTreeObserver();
            if (observer != null) {
                observer.addOnGlobalLayoutListener(new KeyboardHeightListener(this, window, root));
            }
        }
    }

    public void logKeyboardHeight(int diff) {
        Log.i("l", "KeyboardHeight = " + aws.smithy.kotlin.runtime.auth.awssigning.d_2.R(diff));
    }

    /**
     * A missing show-from-bottom extra counts as true, so intents not built by createIntent still
     * animate. With in=true the new screen slides up over a still one; with in=false the screen
     * below stays still while this one slides down.
     */
    public final void applyBottomTransition(Intent intent,boolean in) {
        if (null == intent) {
            return;
        }
        if (intent.hasExtra(kCABaseActivityIntentKey) && !intent.hasExtra(kShowFromBottomKey)) {
            aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
        }
        if (intent.getBooleanExtra(kShowFromBottomKey, true)) {
            if (in) {
                overridePendingTransition(R.anim.app_bottom_in, R.anim.app_bottom_silent);
            } else {
                overridePendingTransition(R.anim.app_bottom_silent, R.anim.app_bottom_out);
            }
        }
    }

    @Override
    public final void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Deprecated
    @Override
    public final void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        // The transition comes after the start call, because overridePendingTransition only takes
        // effect right after startActivity or finish.
        applyBottomTransition(intent, true);
    }

    @Override
    public void finish() {
        super.finish();
        // Uses the intent that launched this screen, so a screen that slid up slides back down; it
        // must follow super.finish() to take effect.
        applyBottomTransition(getIntent(), false);
    }

    /**
     * Lays content out under the status and navigation bars, then makes both bars transparent so
     * the content shows through.
     */
    public final void applyImmersiveUi() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
        setTransparentBars();
    }

    public void setTransparentBars() {
        // Bar colours only take effect while the window draws the system bar backgrounds, hence
        // this flag comes first.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Latest circular progress view; each addProgressView call adds another one to rootLayout and
     * overwrites this reference.
     */
    public CircleProgressView progressView;
    /**
     * Creates, adds and shows the view in one call: a 300 scaled-px square centred in rootLayout
     * with a clipped outline. It starts GONE only so that the check below shows it and brings it
     * above earlier children.
     */
    public final void addProgressView() {
        progressView = new CircleProgressView(this);
        progressView.setVisibility(View.GONE);
        progressView.setShowTick(false);
        progressView.setLabelTextSize(20.0f);
        progressView.setLabelTextColor(getColor(R.color.cpv_normal_color));
        progressView.setBackgroundColor(getColor(R.color.mask_mid));

        progressView.setClipToOutline(true);
        progressView.setOutlineProvider(new ProgressOutlineProvider());

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtils.scaledPx(300), DisplayUtils.scaledPx(300));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootLayout.addView(progressView, layoutParams);

        View progressView = this.progressView;
        if (progressView != null && progressView.getVisibility() == View.GONE) {
            progressView.bringToFront();
            progressView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Created on the first showProgress call and reused after that; it stays in rootLayout for the
     * life of the screen.
     */
    public ProgressBar loadingBar;
    /**
     * Does nothing while the bar is already visible, so repeated calls add no second mask. The
     * mask is added before bringToFront so the bar ends up above it.
     */
    public final void showProgress(boolean mask) {
        if (loadingBar == null) {
            loadingBar = new ProgressBar(this, null, android.R.attr.progressBarStyle);
            loadingBar.setProgressTintList(ColorStateList.valueOf(getColor(R.color.text_b1)));
            loadingBar.setVisibility(View.GONE);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            rootLayout.addView(loadingBar, layoutParams);
        }

        if (loadingBar.getVisibility() == View.GONE) {
            if (mask) {
                // full-screen view that swallows touches while loading
                LinearLayout maskView = new LinearLayout(this);
                maskView.setId(R.id.progress_bar_mask_view_id);
                maskView.setOnClickListener(null);
                rootLayout.addView(maskView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            loadingBar.bringToFront();
            loadingBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only hides the view last created by addProgressView; the view stays in the layout.
     */
    public final void hideProgressView() {
        View progressView = this.progressView;
        if (progressView != null && progressView.getVisibility() == View.VISIBLE) {
            progressView.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the mask found by its fixed id and hides the bar; does nothing if the bar is not
     * showing.
     */
    public final void hideProgress() {
        if (loadingBar != null && loadingBar.getVisibility() == View.VISIBLE) {
            View maskView = findViewById(R.id.progress_bar_mask_view_id);
            if (maskView != null) {
                rootLayout.removeView(maskView);
            }

            loadingBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAction(CABroadcast.Action action, Context context, Intent intent) {
        // The five creation and navigation actions close every listening screen except
        // CAMainActivity.
        if (CABroadcast.Action.CreateSkinFinished == action
                || CABroadcast.Action.CreateAddonFinished == action
                || CABroadcast.Action.CreateChat == action
                || CABroadcast.Action.DoMission == action
                || CABroadcast.Action.ReturnToHomePage == action) {
            if (!(this instanceof CAMainActivity)) {
                finish();
            }
        } else if (CABroadcast.Action.SignIn == action) {
            onSignIn();
        } else if (CABroadcast.Action.SignOut == action) {
            onSignOut();
        }
    }

    /**
     * Empty hook called from onAction on SignIn; subclasses override it.
     */
    public void onSignIn() {

    }

    /**
     * Empty hook called from onAction on SignOut; subclasses override it.
     */
    public void onSignOut() {

    }

    /**
     * Banner added by loadBannerAd; null when ads are removed or no request was made.
     */
    public AdView bannerAd;
    /**
     * Empty hook; nothing in this class calls it.
     */
    public void onAdLoaded(AdView adView) {

    }

    /**
     * adderId is the id of a rootLayout view to sit above with a 10 dp gap, or -1 to align to the
     * parent bottom. Each screen keeps at most one banner: an existing one is kept, or removed
     * when CAIAPManager reports ads removed.
     */
    public final void loadBannerAd(int adderId) {
        boolean removeAds = CAIAPManager.isAdsRemoved();
        AdView adView = null;
        if (removeAds) {
            if (bannerAd != null) {
                rootLayout.removeView(bannerAd);
                bannerAd = null;
            }
            return;
        }

        if (null != bannerAd) {
            return;
        }

        ResultCallback handler = new ResultCallback(this, 11);
        // If ads may not be requested, or AdManager has not finished initialising, adView stays
        // null and the method returns below without adding anything.
        if (AdManager.canRequestAds() && AdManager.initialized.get()) {
            if (CAIAPManager.isAdsRemoved()) {
                aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
            } else {
                adView = new AdView(this);
                Activity activity;
                WindowManager windowManager;
                AdSize adSize;
                // The adaptive size needs the window metrics API from API 30 and a foreground
                // activity; otherwise the fixed BANNER size is used.
                if (Build.VERSION.SDK_INT >= 30 && (activity = CAApplication.getInstance().foregroundActivity) != null
                        && (windowManager = activity.getWindowManager()) != null) {
                    // adaptive banner width in dp
                    int widthDp = (int) (windowManager.getCurrentWindowMetrics().getBounds().width()
                            / CAApplication.getInstance().getResources().getDisplayMetrics().density);
                    adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity,
                            widthDp);
                } else {
                    adSize = AdSize.BANNER;
                }
                adView.setAdSize(adSize);
                adView.setAdUnitId(aws.smithy.kotlin.runtime.auth.awssigning.d_2.I()
                        ? "ca-app-pub-3940256099942544/2014213617" : "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                adView.setAdListener(new BannerAdListener(handler));
                Bundle extras = new Bundle();
                // Network extra that asks AdMob for a collapsible banner anchored at the bottom.
                extras.putString("collapsible", "bottom");
                adView.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build());
            }
        }

        bannerAd = adView;
        if (null == bannerAd) {
            return;
        }

        bannerAd.setId(R.id.addondetail_bannerad_id);
        // Added hidden; nothing in this class makes it visible.
        bannerAd.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        if (-1 == adderId) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else {
            layoutParams.addRule(RelativeLayout.ABOVE, adderId);
            layoutParams.bottomMargin = DisplayUtils.dpToPx(10.0f);
        }
        rootLayout.addView(bannerAd, layoutParams);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 28: daily reward request
        if (28 == requestCode) {
            // A null data intent is ignored; a missing index reads as 0.
            if (null != data) {
                int value = data.getIntExtra("kDailyRewardIndexKey", 0);
                CAClaimDiamondActivity.startCheckIn(this, value);
            }
        }
    }

    @Override
    public final void onResourceReady(Object downReq) {
        Drawable obj = (Drawable) downReq;
        hideProgress();
    }

    @Override
    public final void onLoadFailed() {
        hideProgress();
    }

    @Override
    public final void onCrystalCountChanged(int newCrystalNum,boolean animation) {
        DiamondProView proView = findViewById(R.id.home_title_upgrade_id);
        if(null != proView){
            if(newCrystalNum < 0){
                aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
            }
            else if(proView.count != newCrystalNum && !proView.animating){
                proView.count = newCrystalNum;
                String countStr = aws.smithy.kotlin.runtime.auth.awssigning.d_2.R(newCrystalNum);
                if (!animation) {
                    proView.numberSwitcher.setCurrentText(countStr);
                }
                else {
                    proView.animating = true;
                    // Scales the number to 140% around its centre over 400 ms and holds that size;
                    // the PulseAnimationListener gets the view and the new text.
                    ScaleAnimation animation2 = new ScaleAnimation(
                        1.0f, 1.4f, 1.0f, 1.4f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    animation2.setFillAfter(true);
                    animation2.setDuration(400);
                    animation2.setAnimationListener(new PulseAnimationListener(proView, countStr));
                    proView.numberSwitcher.startAnimation(animation2);
                }
            }
        }
    }
}
