/*
 * Builds a card that shows either a community work or a material model: a user header, an image
 * area, and a vertical stack of optional rows that all start hidden. setCommunityWork or
 * setMaterialModel stores the model in a field and then calls helpers that read that field to
 * decide which rows become visible. getWorkID prefers the work over the material, so it selects
 * the ID used by the reward and vote requests. Reward and vote information arrives asynchronously
 * through CACommunityServer and NetworkRequester, and the callbacks update rewardView and
 * voteView. setTextWithDescrptionInfos assembles and styles the description and turns @mentions of
 * the work's users into links to their profile screen.
 */
package ui.community;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.s0_2;

import com.amplifyframework.devmenu.h_2;
import com.applovin.exoplayer2.a.CallbackDispatcher;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.activity.CAUserActivity;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CACommunityUser;
import com.lanratix.craftmods.serializable.CACommunityWork;
import com.lanratix.craftmods.serializable.CACommunityWorkReward;
import com.lanratix.craftmods.serializable.CADescriptionInfo;
import com.lanratix.craftmods.serializable.CAMaterialModel;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.galvonex.ActivityHolder;
import app.ui2.BaseActivity;
import app.community3.CommunityUserCard;
import app.ui.info.FileSizeView;
import app.community.ChallengeCellView;
import app.community2.CommunityCreditsView;
import app.reward.ui.WorkRewardCard;
import ui.imagepicker.ImagePickerView;
import galvidex.GalviDexView;
import app.price.CrystalView;
import request.CommunityRequest;
import util.DisplayUtils;
import network.NetworkRequester;
import app.ui2.CardOutlineProvider;
import com.lanratix.craftmods.community.activity.workpreviewactivity.CAGalvoNexActivity;

public class CommunityWorkCard extends RelativeLayout {
    /**
     * Set by setCommunityWork and never cleared by setMaterialModel, and the reverse also holds.
     * When both are set, the work wins in getWorkID, setSizeViewStatus and refreshCrystal.
     */
    public CACommunityWork work;
    public CAMaterialModel material;

    public LinearLayout container;
    public RelativeLayout imageLayout;
    public LinearLayout contentLayout;

    public CommunityUserCard userHeader;
    public TextView descriptionView;

    public FileSizeView sizeView;

    public CrystalView crystalView;

    public ImagePickerView imageGrid;

    public GalviDexView voteView;

    public CommunityCreditsView creditUsersView;

    public ChallengeCellView challengeView;

    public WorkRewardCard rewardView;

    public ActivityHolder activityHolder;

    /**
     * Resolves the ID for server requests by preferring the work's workID, then the material's
     * materialID. Returns null when neither model is set, and loadVoteInfo then skips its request.
     */
    private String getWorkID() {
        if (work != null) {
            return work.workID;
        } else if (material != null) {
            return material.materialID;
        } else {
            return null;
        }
    }

    public CommunityWorkCard(Context context) {
        super(context);

        // The outer vertical column that holds every other view. It clips to the
        // CardOutlineProvider outline, so its children follow the card's shape.
        container = new LinearLayout(getContext());
        container.setBackgroundColor(getContext().getColor(R.color.bg_card));
        container.setClipToOutline(true);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setOutlineProvider(new CardOutlineProvider());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full parent width, height wrapping the
        // content.
        LinearLayout.LayoutParams containerLayoutParams = new LinearLayout.LayoutParams(-1, -2);
        addView(container, containerLayoutParams);

        userHeader = new CommunityUserCard(getContext());
        RelativeLayout.LayoutParams userHeaderLayoutParams = new RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx(61.0F));
        userHeaderLayoutParams.topMargin = DisplayUtils.dpToPx(10.0F);
        userHeaderLayoutParams.leftMargin = DisplayUtils.dpToPx(10.0F);
        userHeaderLayoutParams.rightMargin = DisplayUtils.dpToPx(10.0F);
        userHeaderLayoutParams.bottomMargin = DisplayUtils.dpToPx(10.0F);
        container.addView(userHeader, userHeaderLayoutParams);
        // Stays hidden until setCommunityWork shows it; a card bound only through setMaterialModel
        // keeps it hidden.
        userHeader.setVisibility(GONE);

        imageLayout = new RelativeLayout(getContext());
        imageLayout.setBackgroundColor(getContext().getColor(R.color.bg_materialdeep));
        imageLayout.setClipToOutline(true);
        imageLayout.setOutlineProvider(new DetailOutlineProvider());
        // Available width is the screen width minus 60 dp. For example, with 3 px per dp on a 1080
        // px screen, width is 900 and height is 900 * 0.69648564 + 60 ≈ 686.8, cast to 686 px.
        // Tablets keep the fixed 238 dp.
        float width = DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dpToPx(60.0F);
        float height = DisplayUtils.dpToPx(238.0F);
        // Outside of tablets the image area height follows the available width
        if (!DisplayUtils.isTablet(getContext())) {
            height = (width * 0.69648564F) + DisplayUtils.dpToPx(20.0F);
        }
        RelativeLayout.LayoutParams imageLayoutLayoutParams = new RelativeLayout.LayoutParams(-1, (int) height);
        imageLayoutLayoutParams.topMargin = DisplayUtils.dpToPx(10.0F);
        imageLayoutLayoutParams.leftMargin = DisplayUtils.dpToPx(10.0F);
        imageLayoutLayoutParams.rightMargin = DisplayUtils.dpToPx(10.0F);
        imageLayoutLayoutParams.bottomMargin = DisplayUtils.dpToPx(10.0F);
        container.addView(imageLayout, imageLayoutLayoutParams);

        // Rows are added to this column in a fixed sequence, and that sequence is their
        // top-to-bottom order on screen: image grid, description, crystal, size, vote, credits,
        // challenge, reward.
        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams contentLayoutLayoutParams = new LinearLayout.LayoutParams(-1, -2);
        container.addView(contentLayout, contentLayoutLayoutParams);

        imageGrid = new ImagePickerView(getContext());
        imageGrid.setVisibility(GONE);
        RelativeLayout.LayoutParams imageGridLayoutParams = new RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx(90.0F));
        imageGridLayoutParams.leftMargin = DisplayUtils.dpToPx(10.0F);
        imageGridLayoutParams.rightMargin = DisplayUtils.dpToPx(10.0F);
        imageGridLayoutParams.bottomMargin = DisplayUtils.dpToPx(10.0F);
        contentLayout.addView(imageGrid, imageGridLayoutParams);

        RelativeLayout.LayoutParams descriptionViewLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
        descriptionViewLayoutParams.rightMargin = DisplayUtils.dpToPx(10.0F);
        descriptionViewLayoutParams.leftMargin = DisplayUtils.dpToPx(10.0F);
        descriptionViewLayoutParams.bottomMargin = DisplayUtils.dpToPx(10.0F);
        descriptionView = new TextView(getContext());
        descriptionView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Medium));
        descriptionView.setPadding(DisplayUtils.dpToPx(10.0F), DisplayUtils.dpToPx(4.0F), DisplayUtils.dpToPx(10.0F), DisplayUtils.dpToPx(4.0F));
        descriptionView.setEllipsize(TextUtils.TruncateAt.END);
        descriptionView.setTextColor(getContext().getColor(R.color.text_b1));
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        descriptionView.setBackgroundColor(getContext().getColor(R.color.text_w1));
        // With an auto-link mask set, every later setText also turns web URLs in the text into
        // links. This works alongside the mention spans added in setTextWithDescrptionInfos.
        descriptionView.setAutoLinkMask(Linkify.WEB_URLS);
        descriptionView.setLinkTextColor(getContext().getColor(R.color.system_primary));
        Linkify.addLinks(descriptionView, Linkify.WEB_URLS);
        contentLayout.addView(descriptionView, descriptionViewLayoutParams);
        descriptionView.setClipToOutline(true);
        descriptionView.setOutlineProvider(new TextOutlineProvider());
        descriptionView.setVisibility(GONE);

        crystalView = new CrystalView(getContext());
        RelativeLayout.LayoutParams crystalViewLayoutParams = new RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx(36.0F));
        crystalViewLayoutParams.leftMargin = DisplayUtils.dpToPx(10.0F);
        crystalViewLayoutParams.rightMargin = DisplayUtils.dpToPx(10.0F);
        crystalViewLayoutParams.bottomMargin = DisplayUtils.dpToPx(10.0F);
        crystalView.setVisibility(GONE);
        contentLayout.addView(crystalView, crystalViewLayoutParams);

        sizeView = new FileSizeView(getContext());
        RelativeLayout.LayoutParams sizeViewLayoutParams = new RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx(36.0F));
        sizeViewLayoutParams.leftMargin = DisplayUtils.dpToPx(10.0F);
        sizeViewLayoutParams.rightMargin = DisplayUtils.dpToPx(10.0F);
        sizeViewLayoutParams.bottomMargin = DisplayUtils.dpToPx(10.0F);
        sizeView.setVisibility(GONE);
        contentLayout.addView(sizeView, sizeViewLayoutParams);

        voteView = new GalviDexView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams.leftMargin = DisplayUtils.dpToPx(10.0F);
        layoutParams.rightMargin = DisplayUtils.dpToPx(10.0F);
        layoutParams.bottomMargin = DisplayUtils.dpToPx(10.0F);
        voteView.setVisibility(GONE);
        contentLayout.addView(voteView, layoutParams);

        creditUsersView = new CommunityCreditsView(getContext());
        RelativeLayout.LayoutParams creditUsersViewLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
        creditUsersViewLayoutParams.leftMargin = DisplayUtils.dpToPx(10.0F);
        creditUsersViewLayoutParams.rightMargin = DisplayUtils.dpToPx(10.0F);
        creditUsersViewLayoutParams.bottomMargin = DisplayUtils.dpToPx(10.0F);
        creditUsersView.setVisibility(GONE);
        contentLayout.addView(creditUsersView, creditUsersViewLayoutParams);

        challengeView = new ChallengeCellView(getContext());
        RelativeLayout.LayoutParams challengeViewLayoutParams = new RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx(36.0F));
        challengeViewLayoutParams.leftMargin = DisplayUtils.dpToPx(10.0F);
        challengeViewLayoutParams.rightMargin = DisplayUtils.dpToPx(10.0F);
        challengeViewLayoutParams.bottomMargin = DisplayUtils.dpToPx(10.0F);
        challengeView.setVisibility(GONE);
        contentLayout.addView(challengeView, challengeViewLayoutParams);

        rewardView = new WorkRewardCard(getContext());
        // Gives the reward card a back-reference to this card through CardRef.
        rewardView.callback = new CardRef(this);
        RelativeLayout.LayoutParams rewardViewLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
        rewardViewLayoutParams.leftMargin = DisplayUtils.dpToPx(10.0F);
        rewardViewLayoutParams.rightMargin = DisplayUtils.dpToPx(10.0F);
        rewardViewLayoutParams.bottomMargin = DisplayUtils.dpToPx(10.0F);
        rewardView.setVisibility(GONE);
        contentLayout.addView(rewardView, rewardViewLayoutParams);
    }

    /**
     * Visibility depends on the bound model's own size field, not on the argument; the argument is
     * only the text that gets displayed. The material takes precedence over the work. A work shows
     * the row only when its size is non-empty and it is not a vote work. An empty or null size
     * hides the row.
     */
    private void setSizeViewStatus(String fileSize) {
        boolean hideSizeView = true;
        if (material != null) {
            if ((material.fileSize != null && material.fileSize.length() != 0)) {
                hideSizeView = false;
            }
        } else if (work != null) {
            if (work.size != null && work.size.length() != 0 && !work.isVoteWork()) {
                hideSizeView = false;
            }
        }

        if (hideSizeView) {
            sizeView.setVisibility(GONE);
        } else {
            sizeView.setSize(fileSize);
            sizeView.setVisibility(VISIBLE);
        }
    }

    /**
     * Reads the crystal count from the material first, then from the work. Only a count of exactly
     * zero hides the row, and that includes the case where no model is bound.
     */
    public final void refreshCrystal() {
        int crystal = 0;
        if (material != null) {
            crystal = material.getCrystalNum();
        } else if (work != null) {
            crystal = work.install_crystal_num;
        }

        if (crystal == 0) {
            crystalView.setVisibility(GONE);
        } else {
            crystalView.setCrystal(crystal);
            crystalView.setVisibility(VISIBLE);
        }
    }

    /**
     * A list with zero or one path hides the grid, so the grid only appears for two or more
     * images. The list must not be null. editable is assigned before the paths are handed to the
     * grid.
     */
    public final void updateImages(ArrayList paths, boolean showPlus) {
        if (paths.size() <= 1) {
            imageGrid.setVisibility(GONE);
        } else {
            imageGrid.setVisibility(VISIBLE);
            imageGrid.editable = showPlus;
            imageGrid.setImagePaths(paths);
        }
    }

    /**
     * Needs a work or material ID from getWorkID, and does nothing without one.
     */
    public final void loadVoteInfo() {
        if (getWorkID() == null) {
            return;
        }
        // Asks the community server for the rewards of this ID, passing 0 and 20, and handles the
        // answer asynchronously in the listener below.
        CACommunityServer.instance.loadWorkRewards(getWorkID(), 0, 20, new CACommunityServer.CommunityRewardListener() {
            @Override
            public final void onFailure(Exception exc) {
            }

            @Override
            public final void onWorkReward(CACommunityWorkReward cACommunityWorkReward) {
                CommunityWorkCard communityWorkCard;
                // Hides the reward row when no reward object arrives, or when the work belongs to
                // the signed-in user and nobody has given any rewards yet.
                if (cACommunityWorkReward == null || (work != null && work.user != null && CACommunityServer.instance.isCurrentUser(work.user) && cACommunityWorkReward.count == 0)) {
                    communityWorkCard = CommunityWorkCard.this;
                    communityWorkCard.rewardView.setVisibility(GONE);
                    return;
                }
                CommunityWorkCard.this.rewardView.setVisibility(VISIBLE);
                WorkRewardCard rewardCard = CommunityWorkCard.this.rewardView;
                // Reads the card's work field at the time the response arrives. A card rebound to
                // another work in the meantime is styled using the new work.
                CACommunityWork currentWork = work;
                rewardCard.reward = cACommunityWorkReward;
                // The reward users list is only shown when the count is non-zero.
                rewardCard.descriptionView.setVisibility(cACommunityWorkReward.count == 0 ? GONE : VISIBLE);
                RelativeLayout.LayoutParams countLayoutParams = (RelativeLayout.LayoutParams) rewardCard.titleView.getLayoutParams();
                RelativeLayout.LayoutParams usersLayoutParams = (RelativeLayout.LayoutParams) rewardCard.descriptionView.getLayoutParams();
                boolean isOwnWork = currentWork != null && currentWork.user != null && CACommunityServer.instance.isCurrentUser(currentWork.user);
                // The owner sees the count without the claim button. Other users get the claim
                // button, and the title and users list move down 40 dp (12 to 52, 36 to 76) to
                // make room for it.
                if (isOwnWork) {
                    rewardCard.titleView.setThanksCount(cACommunityWorkReward.count, false);
                    rewardCard.claimButton.setVisibility(GONE);
                    countLayoutParams.topMargin = DisplayUtils.dpToPx(12.0F);
                    // With zero rewards the title gets a 16 dp bottom margin, because the users
                    // list below it is hidden. For example, a count of 0 gives 16 dp and a count
                    // of 3 gives 0 dp.
                    countLayoutParams.bottomMargin = DisplayUtils.dpToPx(cACommunityWorkReward.count != 0 ? 0.0F : 16.0F);
                    usersLayoutParams.topMargin = DisplayUtils.dpToPx(36.0F);
                } else {
                    rewardCard.titleView.setThanksCount(cACommunityWorkReward.count, true);
                    rewardCard.claimButton.setVisibility(VISIBLE);
                    countLayoutParams.topMargin = DisplayUtils.dpToPx(52.0F);
                    countLayoutParams.bottomMargin = DisplayUtils.dpToPx(cACommunityWorkReward.count != 0 ? 0.0F : 16.0F);
                    usersLayoutParams.topMargin = DisplayUtils.dpToPx(76.0F);
                }
                rewardCard.titleView.setLayoutParams(countLayoutParams);
                rewardCard.descriptionView.setLayoutParams(usersLayoutParams);
                rewardCard.descriptionView.setUserRewards(cACommunityWorkReward.rewards);
            }
        });
    }

    /**
     * Acts only when the hosting context is a CAGalvoNexActivity; in any other host this does
     * nothing.
     */
    public final void requestActivityAction() {
        if (getContext() instanceof CAGalvoNexActivity) {
            ((CAGalvoNexActivity) getContext()).showThanksView();
        }
    }

    /**
     * The field is assigned first because every helper called below reads work rather than the
     * argument.
     */
    public void setCommunityWork(CACommunityWork communityWork) {
        work = communityWork;
        // A null work clears the field and returns, leaving all rows exactly as they were.
        if (work == null) {
            return;
        }
        userHeader.setCommunityUser(work.user);
        userHeader.setVisibility(VISIBLE);
        // Shows the size row only for non-vote works with a non-empty size; see setSizeViewStatus.
        setSizeViewStatus(work.size);
        refreshCrystal();
        loadVoteInfo();
        // The challenge row needs a non-empty challengeID; otherwise it is hidden.
        if (work != null && work.challengeID != null && work.challengeID.length() != 0) {
            challengeView.setCommunityWork(work);
            challengeView.setVisibility(VISIBLE);
        } else {
            challengeView.setVisibility(GONE);
        }

        // Shown only for a non-empty credits array. This branch never hides the row.
        if (work.creditToUsers != null && work.creditToUsers.length > 0) {
            creditUsersView.setVisibility(VISIBLE);
            creditUsersView.setCommunityUsers(Arrays.asList(work.creditToUsers));
        }
        // Vote works also fetch their vote information. The query string carries the work ID after
        // encoding it for a URL.
        if (work != null && work.isVoteWork()) {
            CACommunityServer server = CACommunityServer.instance;
            String workID = getWorkID();
            VoteInfoCallback callback = new VoteInfoCallback(this);
            if (workID == null) {
                aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
            } else {
                String path = "ca_vote_info?work_id=" + NetworkRequester.encode(workID);
                // The final path differs depending on whether the server reports a logged-in
                // session.
                String url = server.isLoggedIn() ? s0_2.e(server, androidx.activity.b_2.l(path, "&user_id=")) : path;
                // The request goes on the shared NetworkRequester queue. VoteInfoCallback hides
                // voteView if its onFailure is reached.
                NetworkRequester.queue.add(new CommunityRequest(CACommunityServer.buildUrl(url), new CallbackDispatcher(15, server, callback), new h_2(callback, 23)));
            }
        }
        // Both LayoutParams types are checked because the container is a LinearLayout and may hold
        // converted params. With the header now visible above, its 10 dp bottom margin already
        // separates it from the image, so the image's top margin drops to 0.
        if (imageLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageLayout.getLayoutParams();
            layoutParams.topMargin = DisplayUtils.dpToPx(0.0F);
            imageLayout.setLayoutParams(layoutParams);
        } else if (imageLayout.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageLayout.getLayoutParams();
            layoutParams.topMargin = DisplayUtils.dpToPx(0.0F);
            imageLayout.setLayoutParams(layoutParams);
        }
        // A null or empty description leaves descriptionView unchanged.
        String description = work.information;
        if (description != null && description.length() > 0) {
            ArrayList<CADescriptionInfo> infos = new ArrayList<CADescriptionInfo>();
            CADescriptionInfo descriptionInfo = new CADescriptionInfo();
            description = work.information;
            if (work.atUsers != null) {
                for (CACommunityUser user : work.atUsers) {
                    // Rewrites each raw @userID mention into @nickname so that the mention spans
                    // can find it later. Every occurrence is replaced: with user 42 named Bob, "hi
                    // @42 and @42" becomes "hi @Bob and @Bob".
                    description = description.replace("@" + user.userID, "@" + user.nickname);
                }
            }
            descriptionInfo.text = description;
            infos.add(descriptionInfo);
            setTextWithDescrptionInfos(infos);
        }
    }

    /**
     * Binds a material model. Unlike a work, it shows no header, challenge, credits or
     * description; only the size, crystal and reward rows.
     */
    public void setMaterialModel(CAMaterialModel materialModel) {
        material = materialModel;
        if (material == null) {
            return;
        }
        setSizeViewStatus(materialModel.fileSize);
        refreshCrystal();
        loadVoteInfo();
    }

    /**
     * Joins the non-blank texts with a blank line between them. For example, infos "A", "  " and
     * "B" give "A\n\nB". If every text is blank, nothing is changed.
     */
    public void setTextWithDescrptionInfos(List<CADescriptionInfo> infos) {
        String description = null;
        for (CADescriptionInfo info : infos) {
            if (info.text == null || info.text.length() == 0 || info.text.trim().length() == 0) {
                continue;
            } else if (description == null) {
                description = info.text;
            } else {
                description = String.format("%s\n\n%s", description, info.text);
            }
        }
        if (description != null && description.length() != 0) {
            SpannableString spannableString = new SpannableString(description);
            Typeface typeface = CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Medium);
            // Base style for the whole text: Baloo2Medium at 15 dp in text_b1. The per-info spans
            // added below override this base on their own ranges.
            spannableString.setSpan(new TypefaceSpan(typeface), 0, description.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(15, true), 0, description.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getContext().getColor(R.color.text_b1)), 0, description.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            for (CADescriptionInfo info : infos) {
                if (info.text == null || info.text.length() == 0 || info.text.trim().length() == 0) {
                    continue;
                }
                // Each info is located by its first occurrence in the joined text. For infos "ab"
                // and "b", the text is "ab\n\nb" and indexOf("b") is 1, so the second info's style
                // lands inside "ab".
                int start = description.indexOf(info.text);
                if (start < 0) {
                    continue;
                }
                int end = start + info.text.length();
                if (info.weight != null) {
                    Typeface typefaceWeight = CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Medium);
                    // Maps the weight's ordinal 0 to 4 onto Medium, Regular, SemiBold, Bold and
                    // ExtraBold. Any other ordinal keeps Medium.
                    int i = info.weight.ordinal();
                    if (i == 0) {
                        typefaceWeight = CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Medium);
                    } else if (1 == i) {
                        typefaceWeight = CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Regular);
                    } else if (2 == i) {
                        typefaceWeight = CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold);
                    } else if (3 == i) {
                        typefaceWeight = CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold);
                    } else if (4 == i) {
                        typefaceWeight = CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2ExtraBold);
                    }

                    spannableString.setSpan(new TypefaceSpan(typefaceWeight), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // A size of zero or below keeps the 15 dp base size; a positive size is truncated
                // to whole dp.
                if (info.size > 0) {
                    spannableString.setSpan(new AbsoluteSizeSpan((int) info.size, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (info.color1 != null) {
                    if (info.color1.length() > 0) {
                        // Color.parseColor throws IllegalArgumentException for a string it cannot
                        // parse, which would abort this method.
                        int c1 = Color.parseColor(info.color1);
                        spannableString.setSpan(new ForegroundColorSpan(c1), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                // Tip styling is added after the weight, size and colour spans, so its bold, 13
                // dp, system_red look wins on the same range.
                if (info.isTip) {
                    spannableString.setSpan(new TypefaceSpan(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(13, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(getContext().getColor(R.color.system_red)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // Mentions are matched by @nickname, which matches the text produced by the
            // replacement in setCommunityWork.
            if (work != null && work.atUsers != null) {
                for (CACommunityUser user : work.atUsers) {
                    String content = "@" + user.nickname;
                    int startAt = 0;
                    while (startAt < description.length()) {
                        int startPos = description.indexOf(content, startAt);
                        if (startPos >= 0) {
                            // Tapping a mention opens CAUserActivity with that user passed under
                            // "community_user_screen".
                            ClickableSpan clickableSpan = new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    Intent intent = BaseActivity.createIntent(getContext(), CAUserActivity.class, null, false);
                                    intent.putExtra("community_user_screen", user);
                                    BaseActivity.startActivityFromContext(getContext(), intent);
                                }
                            };
                            spannableString.setSpan(clickableSpan, startPos, startPos + content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new ForegroundColorSpan(getContext().getColor(R.color.system_primary)), startPos, startPos + content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // The search resumes after the match, so each occurrence is linked
                            // once. For "@Bob hi @Bob", the matches are at 0 and at 8.
                            startAt = startPos + content.length();
                        } else {
                            startAt = description.length();
                            break;
                        }
                    }
                }
            }
            if (spannableString.length() > 0) {
                descriptionView.setText(spannableString);
                // LinkMovementMethod is what lets the ClickableSpan and URL links receive taps.
                descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
                descriptionView.setVisibility(VISIBLE);
            } else {
                descriptionView.setVisibility(GONE);
            }
        }
    }
}
