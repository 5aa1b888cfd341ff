/*
 * Presents a full-screen sign-in screen over a background image. The screen has a close icon, a
 * title image and text, a Google sign-in row with its own click listener, and a localized terms
 * and privacy line with clickable links. onCreate configures a Google sign-in client that also
 * requests the email address. onActivityResult handles request code 1 by reading the signed-in
 * account from the returned intent, and saveSignedInUser then stores the account's ID, name and
 * photo in the shared works holder and logs the user into the community server. Failures and
 * cancellations go through showSignInError.
 */
package com.lanratix.craftmods.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.t_2;
import androidx.appcompat.widget.s0_2;

import app.ui2.BaseActivity;
import app.ui2.LoginResultCallback;
import app.ui2.RoundedOutlineProvider;

import com.applovin.impl.mediation.debugger.ui.a.k_2;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.locale.CALanguageUtils;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import addon.paths.StoragePaths;

import util.DisplayUtils;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;

public class CALoginActivity extends BaseActivity {
    /**
     * Header row holding the close icon; its height and top margin differ between tablets and
     * phones.
     */
    public RelativeLayout headerLayout;
    /**
     * Set in onCreate, and left null if onCreate returned early because the base class was not
     * initialized.
     */
    public GoogleSignInClient googleSignInClient;
    /**
     * Stays null unless the check in onCreate passes and the launching intent carries a
     * signInUserID extra.
     */
    public String signInUserId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Returns before any view or client is created when the base class did not finish its
        // setup.
        if (!initialized) {
            return;
        }

        if (d_2.I()) {
            signInUserId = getIntent().getStringExtra("signInUserID");
        }

        // DEFAULT_SIGN_IN covers the ID and basic profile, and requestEmail adds the email
        // address; onActivityResult relies on the ID, display name and photo from that profile.
        GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

         googleSignInClient = GoogleSignIn.getClient(this, googleSignInOptions);

        rootLayout = new RelativeLayout(this);
        s0_2.o(-1, -1, rootLayout);
        setContentView(rootLayout);

        ImageView imageView = new ImageView(this);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        imageView.setImageResource(R.drawable.signin_bg);
        rootLayout.addView(imageView);

        headerLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams headerLayoutLp;

        // Tablets get a fixed 44dp header placed 20dp from the top, while phones use the scaled
        // value 127 for both the height and the top margin.
        if (DisplayUtils.isTablet(this)){
            headerLayoutLp = new RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx(44));
            headerLayoutLp.topMargin = DisplayUtils.dpToPx(20.0f);
        }else{
            headerLayoutLp = new RelativeLayout.LayoutParams(-1, DisplayUtils.scaled(127));
            headerLayoutLp.topMargin = DisplayUtils.scaled(127);
        }

        headerLayoutLp.addRule(10);
        rootLayout.addView(headerLayout, headerLayoutLp);
        applyImmersiveUi();

        ImageView closeImage = new ImageView(this);
        closeImage.setImageResource(R.mipmap.system_icon_close_24);

        closeImage.setOnClickListener(new k_2(this, 10));
        RelativeLayout.LayoutParams closeImageLp = new RelativeLayout.LayoutParams(-2, -2);
        closeImageLp.setMargins(DisplayUtils.scaled(29), DisplayUtils.scaled(29), 0, DisplayUtils.scaled(29));

        headerLayout.addView(closeImage,closeImageLp);

        ImageView titleImage = new ImageView(this);
        titleImage.setImageResource(R.mipmap.signin_img_title);
        titleImage.setId(R.id.login_image_id);
        RelativeLayout.LayoutParams imageLp = new RelativeLayout.LayoutParams(-2,-2);
        // Rule 14 is CENTER_HORIZONTAL, and the 104dp top margin places the title image; the
        // sign-in text below anchors to it through login_image_id.
        imageLp.addRule(14);
        imageLp.topMargin = DisplayUtils.dpToPx(104);
        rootLayout.addView(titleImage, imageLp);

        TextView signInTitle = new TextView(this);
        signInTitle.setId(R.id.login_text_id);
        signInTitle.setText(getString(R.string.sign_in_title));
        signInTitle.setTextSize(2, s0_2.b(CATypefaceUtils.Font.Baloo2Bold, signInTitle,58));
        signInTitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        signInTitle.setTextColor(getColor(R.color.system_white));
        RelativeLayout.LayoutParams labelLp = new RelativeLayout.LayoutParams(-1, DisplayUtils.scaled(184));
        labelLp.topMargin = t_2.d(labelLp,3, R.id.login_image_id, RelativeLayout.CENTER_HORIZONTAL,40.0f);
        rootLayout.addView(signInTitle, labelLp);

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setId(R.id.login_google_id);
        linearLayout.setBackgroundColor(getColor(R.color.bg_pagewhite));
        linearLayout.setClipToOutline(true);
        linearLayout.setOutlineProvider(new RoundedOutlineProvider());
        linearLayout.setOnClickListener(new com.amplifyframework.devmenu.a_2(this, 10));
        RelativeLayout.LayoutParams linearLayoutLp = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(355), DisplayUtils.dpToPx(52));
        linearLayoutLp.addRule(14);
        // Placed below the sign-in text by its ID, so that text must keep login_text_id for the
        // row to stay in position.
        linearLayoutLp.addRule(RelativeLayout.BELOW, R.id.login_text_id);
        linearLayoutLp.topMargin =  DisplayUtils.dpToPx(24);
        rootLayout.addView(linearLayout, linearLayoutLp);

        ImageView googleImage = new ImageView(this);
        googleImage.setImageResource(R.mipmap.system_icon_login_google);
        LinearLayout.LayoutParams googleImageLp = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(48), DisplayUtils.dpToPx(48));
        googleImageLp.leftMargin = DisplayUtils.dpToPx(73);
        // Gravity 16 is CENTER_VERTICAL, which centers the icon and the label within the 52dp row.
        googleImageLp.gravity = 16;
        linearLayout.addView(googleImage, googleImageLp);

        TextView google = new TextView(this);
        google.setText(getString(R.string.sign_in_with_google));
        google.setTextSize(2, s0_2.b(CATypefaceUtils.Font.Baloo2SemiBold, google, 49));
        google.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        google.setTextColor(getColor(R.color.system_black));
        LinearLayout.LayoutParams googleTxtLp = new LinearLayout.LayoutParams(-1, DisplayUtils.scaled(78));
        googleTxtLp.gravity = 16;
        linearLayout.addView(google, googleTxtLp);


        TextView privacy = new TextView(this);
        // selectLocalized is given simplified Chinese, traditional Chinese and English variants of
        // the same markup, and Html.fromHtml turns the href anchors into link spans.
        privacy.setText(Html.fromHtml(CALanguageUtils.instance.selectLocalized("<a>注册即表示你同意我们的 </a><a href='https://studio.example/app/terms/'>服务条款</a><a> 和 </a><a href='https://studio.example/app/privacy/'>隐私政策</a>"
                , "<a>註冊即表示你同意我們的 </a><a href='https://studio.example/app/terms/'>服務條款</a><a> 和 </a><a href='https://studio.example/app/privacy/'>隱私政策</a>",
                "<a>By signing up you agaree to our </a><a href='https://studio.example/app/terms/'>Terms of Use</a><a> & </a><a href='https://studio.example/app/privacy/'>Privacy Policy</a>")));
        // Without LinkMovementMethod the link spans would display but not respond to taps.
        privacy.setMovementMethod(LinkMovementMethod.getInstance());
        privacy.setTextSize(2, s0_2.b(CATypefaceUtils.Font.Baloo2SemiBold, privacy, 35));
        privacy.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        privacy.setTextColor(getColor(R.color.system_white));

        RelativeLayout.LayoutParams privacyLP = new RelativeLayout.LayoutParams(-1, DisplayUtils.scaled(78));
        privacyLP.addRule(12);
        privacyLP.bottomMargin = DisplayUtils.dpToPx(20);
        rootLayout.addView(privacy,privacyLP);
    }

    /**
     * Chooses the feedback by status. A null exception gives the generic failure toast, and
     * CANCELED only logs, so dismissing the picker shows nothing. NETWORK_ERROR shows the network
     * tip, and any other code is appended to the failure text, for example status 10 shows the
     * failure text followed by (code=10).
     */
    public final void showSignInError(ApiException exception) {
        if (exception == null) {
            DisplayUtils.showToast(this, getString(R.string.sign_in_fail));
        } else if (CommonStatusCodes.CANCELED == exception.getStatusCode()) {
            Log.d(CALoginActivity.class.getSimpleName(), "User cancels login");
        } else if (CommonStatusCodes.NETWORK_ERROR == exception.getStatusCode()) {
            DisplayUtils.showToast(this, getString(R.string.network_error_tip));
        } else {
            DisplayUtils.showToast(this, getString(R.string.sign_in_fail) + "  (code=" + exception.getStatusCode() + ")");
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is treated as a sign-in result; other codes are just logged.
        if (1 == requestCode) {
            try {
                // getResult throws ApiException when the sign-in task failed, which routes to
                // showSignInError with that exception's status code.
                GoogleSignInAccount result = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
                // A null account without an exception is reported as a generic failure.
                if (result != null) {
                    String userId = result.getId();
                    String nickName = result.getDisplayName();
                    saveSignedInUser(result.getPhotoUrl(), userId, nickName);
                    return;
                }
                showSignInError(null);
                d_2.d("No GoogleSignInAccount");
            } catch (ApiException e) {
                showSignInError(e);
            }
        } else {
            d_2.d("requestCode=" + requestCode);
        }
    }

    /**
     * Clears the sign-up flag, then writes the ID, the nickname and, when present, the photo URL
     * into the shared CAUserWorksHolder before calling loginUser, so those fields are already set
     * when getCurrentUser runs. A null photo leaves any earlier thumbnail unchanged.
     * LoginResultCallback receives the outcome of the login.
     */
    public final void saveSignedInUser(Uri thumbnail, String userId, String nickName) {
        StoragePaths.editor().putBoolean("CALoginActivity+kSignUpKey", false).apply();
        CAUserWorksHolder.getInstance().userID = androidx.activity.b_2.e("g_", userId);
        CAUserWorksHolder.getInstance().nickname = nickName;
        if (thumbnail != null) {
            CAUserWorksHolder.getInstance().thumbnail = thumbnail.toString();
        }
        CACommunityServer caCommunityServer = CACommunityServer.shared;
        caCommunityServer.loginUser(caCommunityServer.getCurrentUser(), new LoginResultCallback(this));
    }
}
