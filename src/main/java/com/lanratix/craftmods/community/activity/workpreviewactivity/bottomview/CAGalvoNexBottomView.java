/*
 * Builds the bottom action bar of a work preview screen: a row of four equal-width buttons for
 * comments, likes, editing and downloading, laid out in the order of bottomTypes. setCommunityWork
 * or setMaterialModel supplies the item shown, and getWorkID picks the ID whose counts and like
 * state are read from the shared CAUserWorksHolder. Each tap goes through BottomViewClickListener
 * to the static onButtonClick, which sends logged-out users to login for likes and comments, and
 * otherwise opens the comment input, starts downloads or editors, or opens a purchase dialog.
 * While attached to a window the view listens for WorkMetaUpdated broadcasts and refreshes its
 * counts.
 */
package com.lanratix.craftmods.community.activity.workpreviewactivity.bottomview;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.applovin.exoplayer2.a.p_2;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.activity.CALoginActivity;
import com.lanratix.craftmods.activity.CASkinActivity;
import com.lanratix.craftmods.activity.gem.CAUseMaterialDialogActivity;
import com.lanratix.craftmods.activity.model.CAIntentExtra;
import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.community.activity.workpreviewactivity.CAGalvoNexActivity;
import com.lanratix.craftmods.misc.views.alertview.CAAlertView;
import com.lanratix.craftmods.network.amplify.cache.CADownloaderCacheItem;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CACommunityWork;
import com.lanratix.craftmods.serializable.CAMaterialModel;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;
import com.lanratix.craftmods.utils.CAConstUtils;

import community.preview.BottomViewClickListener;
import community.preview.EditWorkCallback;
import community.preview.InstallWorkCallback;
import community.preview.MaterialDownloadCallback;
import community.preview.PreviewDownloadCallback;
import community.preview.GalvoNexActionItemView;

import util.DisplayUtils;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import callback.ActionCallback;

import app.ui2.BaseActivity;

import addon.paths.JsonFileWriter;
import addon.paths.ShareUtils;
import addon.paths.StoragePaths;

import app.ui3.ActionSheet;

import app.loading.LoadingView;

import app.publish.FileDownloader;

import app.colors.CrystalColors;

/**
 * Button index i always matches bottomTypes[i]: 0 comment, 1 like, 2 edit, 3 download. The methods
 * below address buttons by these fixed indices, so reordering bottomTypes would change which
 * button each method updates.
 */
public final class CAGalvoNexBottomView extends RelativeLayout implements CABroadcast.ActionListener {
	public enum CABottomType {
		CABottomTypeComment,
		CABottomTypeLike,
		CABottomTypeEdit,
		CABottomTypeDownload
	}
	
	public CACommunityWork communityWork;
	public CAMaterialModel materialModel;
	public CAUserWork userWork;
	
	public LinearLayout container;
	public GalvoNexActionItemView[] buttons;
	/**
	 * Static and fixed, so the button array and onButtonClick's switch both index into it; an
	 * index outside 0..3 would throw in onButtonClick.
	 */
	public static final CABottomType[] bottomTypes = { CABottomType.CABottomTypeComment, CABottomType.CABottomTypeLike, CABottomType.CABottomTypeEdit, CABottomType.CABottomTypeDownload };
	/**
	 * Only the comment action reads this, and it casts host.owner to CAGalvoNexActivity, so any
	 * host set here must be owned by that activity.
	 */
	public ActionCallback host;
	/**
	 * Must be set before openSkinEditor runs, since that method calls toString on it without a
	 * null check.
	 */
	public Path skinFilePath;
	
	public CAGalvoNexBottomView(Context context) {
		super(context);
		setBackgroundColor(getContext().getColor(R.color.bg_nav));

		container = new LinearLayout(getContext());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
		ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx((float) (60)));
		lp.leftMargin = DisplayUtils.dpToPx((float) (5));
		lp.rightMargin = DisplayUtils.dpToPx((float) (5));

		this.addView(container, lp);

		// One button per type, sized from bottomTypes so the two arrays stay the same length.
		buttons = new GalvoNexActionItemView[bottomTypes.length];
		for (int i = 0; i < bottomTypes.length; ++i) {
			CABottomType type = bottomTypes[i];

			buttons[i] = new GalvoNexActionItemView(getContext());
			// The edit button shows a fixed label; the other three start at "0" until
			// refreshCounts fills in real counts.
			if (CABottomType.CABottomTypeEdit == type) {
				buttons[i].setText(getContext().getString(R.string.edit));
			} else {
				buttons[i].setText("0");
			}

			buttons[i].setImageSource(CABottomType.CABottomTypeComment == type ? R.mipmap.system_icon_coment_24 :
				CABottomType.CABottomTypeLike == type ? R.mipmap.system_icon_like_24 :
				CABottomType.CABottomTypeEdit == type ? R.mipmap.system_icon_skin_edit_24 :
				 R.mipmap.system_icon_install_24);
			// The listener carries only the view and the index, which onButtonClick maps back to a
			// type through bottomTypes.
			buttons[i].setOnClickListener(new BottomViewClickListener(this, i));

			LinearLayout.LayoutParams lpButton = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
			lpButton.weight = 1.0f;
			lpButton.leftMargin = DisplayUtils.dpToPx((float) (5));
			lpButton.rightMargin = DisplayUtils.dpToPx((float) (5));
			lpButton.topMargin = DisplayUtils.dpToPx((float) (10));
			container.addView(buttons[i], lpButton);
		}

		// Edit stays hidden by default and only appears once setMaterialModel gets a skin or
		// setUserWork gets an editable work.
		buttons[2].setVisibility(View.GONE);
	}
	
	public static void onButtonClick(CAGalvoNexBottomView view, int index) {
		switch (bottomTypes[index]) {
			case CABottomTypeLike: {
				if (!CACommunityServer.shared.isLoggedIn()) {
					Intent localIntent = BaseActivity.createIntent(view.getContext(), CALoginActivity.class, null, true);
					BaseActivity.startActivityFromContext(view.getContext(), localIntent);
				}

				else {
					// A null work ID leaves isOwned false, so the like call below then gets a null
					// ID.
					boolean isOwned = false;
					if (view.getWorkID() != null) {
						isOwned = CAUserWorksHolder.getInstance().isMaterialOwned(view.getWorkID());
					}
					
					// Toggle the like state
					if (isOwned) CACommunityServer.shared.unlike(view.getWorkID());
					else CACommunityServer.shared.like(view.getWorkID());
					
					// Redraws the count and tint from the holder right after the server call.
					view.updateLikeButton();
				}
				break;
			}

			case CABottomTypeComment: {
				if (!CACommunityServer.shared.isLoggedIn()) {
					Intent localIntent = BaseActivity.createIntent(view.getContext(), CALoginActivity.class, null, true);
					BaseActivity.startActivityFromContext(view.getContext(), localIntent);
				} 
				
				else if (view.host != null) {
					// Hides the keyboard flag first, then clears the input bar of the preview
					// screen.
					CAGalvoNexActivity activity = (CAGalvoNexActivity) view.host.owner;
					activity.previewView.inputBar.keyboardShown = false;
					activity.previewView.inputBar.resetInput(null);
				}
			
				break;
			}

			case CABottomTypeEdit: {
				// A material model takes precedence over a community work when both are set, as in
				// getWorkID.
				if (view.materialModel != null) {
					if (view.materialModel.isSkin()) {
						LoadingView.show();
						FileDownloader.download(StoragePaths.materialAssetUrl(view.materialModel.assets), new PreviewDownloadCallback(view));
					}

					else aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
				}

				else if (view.communityWork != null) {
					// contentAsset, when present, replaces asset; for example a work with both
					// opens contentAsset.
					String url = StoragePaths.communityAssetUrl(view.communityWork.asset);

					if (view.communityWork.hasContentAsset()) {
						url = StoragePaths.communityAssetUrl(view.communityWork.contentAsset);
					}

					LoadingView.show();
					FileDownloader.download(url, new EditWorkCallback(view));
				} else {
					aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
				}

				break;
			}

			case CABottomTypeDownload: {
				if (view.materialModel != null) {
					if (view.materialModel.isSkin()) {
						// Casting to BaseActivity is needed for the dialog and progress calls, so
						// other contexts stop here.
						if (!(view.getContext() instanceof BaseActivity)) {
							aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
							return;
						}

						BaseActivity baseAct = (BaseActivity) view.getContext();
						// Paid skins open the purchase dialog with request code 6 instead of
						// downloading.
						if (view.materialModel.getPrice() > 0) {
							Intent intent = BaseActivity.createIntent(baseAct, CAUseMaterialDialogActivity.class, null, true);
							intent.putExtra("material_model", JsonFileWriter.toJson(view.materialModel));
							baseAct.startActivityForResult(intent, 6);
						}

						else {
							// Free skins skip the version check and go straight to the file
							// download.
							view.downloadMaterialFile();
						}
					} else {
						// Copyable materials are copied as text, not downloaded; when getCopyText
						// is null the tap does nothing.
						if (view.materialModel.isCopyable()) {
							if (view.materialModel.getCopyText() != null) {
								ClipboardManager clipboard = (ClipboardManager)
								view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
								ClipData clip = ClipData.newPlainText("label", view.materialModel.getCopyText());
								clipboard.setPrimaryClip(clip);
								CAAlertView.showAlert(view.getContext().getString(R.string.copied_to_clipboard), view.materialModel.getCopyText());
							}
						} else {
							view.downloadMaterial(true);
						}
					}
				} else if (view.communityWork != null) {
					if (!(view.getContext() instanceof BaseActivity)) {
						aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
						return;
					}

					BaseActivity baseAct = (BaseActivity) view.getContext();
					// The progress view goes up before the download starts; the download uses the
					// work's asset, not contentAsset, and writes to the temp cache directory.
					baseAct.addProgressView();
					String url = StoragePaths.communityAssetUrl(view.communityWork.asset);
					FileDownloader.startDownload(url, CADownloaderCacheItem.Dir.Temp, new InstallWorkCallback(view, baseAct));
				} else {
					aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
				}

				break;
			}
		}
	}

	/**
	 * Math.max clamps a negative total to 0, so a holder value of -1 shows "0". The icon is tinted
	 * tertiary when the holder reports the ID as owned, otherwise text_w1.
	 */
	public final void updateLikeButton() {
		buttons[1].setText(CrystalColors.formatCount(Math.max(0, (getWorkID() == null ? 0 : CAUserWorksHolder.getInstance().getTotalUpvotes(getWorkID())))));
		boolean isOwned = false;
		if (getWorkID() != null)
			isOwned = CAUserWorksHolder.getInstance().isMaterialOwned(getWorkID());

		if (isOwned) {
			buttons[1].setImageColor(getContext().getColor(R.color.system_tertiary));
		} else {
			buttons[1].setImageColor(getContext().getColor(R.color.text_w1));
		}
	}

	/**
	 * communityWork wins over materialModel; with neither set, callers treat the counts as 0.
	 */
	private String getWorkID() {
		if (communityWork != null) return communityWork.workID;
		if (materialModel != null) return materialModel.materialID;

		return null;
	}
	
	/**
	 * Requires materialModel to be non-null. Paid items go to the purchase dialog and never reach
	 * the version checks.
	 */
	public final void downloadMaterial(boolean checkVersion) {
		if (!(getContext() instanceof BaseActivity)) {
			aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
			return;
		}

		BaseActivity baseAct = (BaseActivity) getContext();

		if (materialModel.getPrice() > 0) {
			Intent intent = BaseActivity.createIntent(baseAct, CAUseMaterialDialogActivity.class, null, true);
			intent.putExtra("material_model", JsonFileWriter.toJson(materialModel));
			baseAct.startActivityForResult(intent, 6);

			return;
		}

		// With more than one PC mod version the titled picker opens and the download waits for the
		// choice; with one or none, version 0 is picked and the next check still runs.
		if (checkVersion) {
			if (materialModel.isPcMod()) {
				ArrayList<String> availableVersions = materialModel.getPcModVersions();
				if (availableVersions.size() > 1) {
					showVersionDialog(getContext().getString(R.string.select_pc_mod_version), availableVersions);
					return;
				} else {
					materialModel.selectedVersion = 0;
				}
			}
		}

		// Versions are parsed before reading their names. For example, three names open an
		// untitled picker, while one name selects index 0 and falls through to the download.
		if (checkVersion) {
			if (materialModel.isVersioned()) {
				materialModel.parseVersions();
				List<String> availableVersions = materialModel.getVersionNames();
				if (availableVersions.size() > 1) {
					showVersionDialog(null, availableVersions);

					return;
				} else {
					materialModel.selectedVersion = 0;
				}
			}
		}

		// Reached only when no picker was shown, or when checkVersion is false.
		downloadMaterialFile();
	}

	/**
	 * Requires materialModel and skinFilePath to be set. Paid skins open the purchase dialog with
	 * request code 26 instead, the code the edit path uses.
	 */
	public final void openSkinEditor() {
		if (!(getContext() instanceof BaseActivity)) {
			aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
			return;
		}

		BaseActivity activity = (BaseActivity) getContext();
		if (materialModel.getPrice() > 0) {
			Intent intent = BaseActivity.createIntent(activity, CAUseMaterialDialogActivity.class, null, true);
			intent.putExtra("material_model", JsonFileWriter.toJson(materialModel));
			activity.startActivityForResult(intent, 26);
			return;
		}
		// An unreadable or missing file gives a null bitmap, and the method returns without
		// opening the editor.
		Bitmap bitmap = BitmapFactory.decodeFile(skinFilePath.toString());
		if (bitmap == null)
			return;

		// Only the exact 128x128 size gets texture scale 2; 64x64, or a mixed size such as 128x64,
		// gets 1.
		Size dimensions = new Size(bitmap.getWidth(), bitmap.getHeight());
		CAMaterialModel materialModel = this.materialModel;
		CAUserWork work = new CAUserWork();
		work.workType = CAUserWork.CAWorkType.CAWorkTypeSkin;
		work.isSkinProject = true;
		// Slim models map to the "alex" model ID, all others to "steve".
		work.skinModelID = materialModel.isSlim ? "alex" : "steve";
		work.title = materialModel.getTitle();
		// 128x128 textures are double resolution
		if (dimensions.getWidth() == 128 && dimensions.getHeight() == 128) {
			work.textureScale = 2;
		} else {
			work.textureScale = 1;
		}
		CAIntentExtra extra = work.createIntentExtra();

		Intent intent = BaseActivity.createIntent(activity, CASkinActivity.class, extra, true);
		// The editor gets the skin file's path as a string, not the decoded bitmap.
		intent.putExtra("skin_model_bitmap", skinFilePath.toString());
		activity.startActivity(intent);
	}

	/**
	 * The title is optional; items are added in list order and the sheet is shown only after all
	 * are added.
	 */
	public final void showVersionDialog(String title, List<String> versions) {
		ActionSheet sheet = new ActionSheet(getContext());
		sheet.createDialog();

		if (title != null) sheet.setTitle(title);
		for (final String version : versions) {
			// Each version string is used as the item label; every item gets a listener built from
			// this view and the same constant.
			sheet.addItem(version, new p_2(this, 19));
		}

		sheet.showSheet();
	}

	public final void downloadMaterialFile() {
		// Copyable materials install directly through ShareUtils, without a download or progress
		// view.
		if (materialModel.isCopyable()) {
			ShareUtils.installMaterial(getContext(), materialModel, null);
		} else {
			String url = materialModel.getAssetPath();
			if (!(getContext() instanceof BaseActivity)) {
				aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
				return;
			}

			BaseActivity baseAct = (BaseActivity) getContext();
			baseAct.addProgressView();
			// getAssetPath returns a relative path that StoragePaths turns into a full URL before
			// the download to the temp cache.
			url = StoragePaths.materialAssetUrl(url);
			FileDownloader.startDownload(url, CADownloaderCacheItem.Dir.Temp, new MaterialDownloadCallback(this, baseAct));
		}
	}

	// the counts follow the work's meta: a failed like taken back, a comment posted...
	@Override
	public final void onAction(CABroadcast.Action action, Context context, Intent intent) {
		// A broadcast without a materialID refreshes every attached bar; one with an ID refreshes
		// only the bar whose getWorkID equals it.
		String id = intent != null ? intent.getStringExtra("materialID") : null;
		if (CABroadcast.Action.WorkMetaUpdated == action && (id == null || id.equals(getWorkID()))) {
			refreshCounts();
		}
	}

	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registration follows the window lifetime, so a detached bar gets no updates; the
		// matching removal is in onDetachedFromWindow.
		CABroadcast.INSTANCE.addListener(this, CABroadcast.Action.WorkMetaUpdated);
	}

	@Override
	public final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		CABroadcast.INSTANCE.removeListener(this, CABroadcast.Action.WorkMetaUpdated);
	}

	/**
	 * Updates like, comment and download counts together; with no work ID all three show 0.
	 */
	public final void refreshCounts() {
		updateLikeButton();

		// Comments go to button 0 and downloads to button 3, by the fixed index order.
		int comments = (getWorkID() == null ? 0 : CAUserWorksHolder.getInstance().getTotalComments(getWorkID()));
		buttons[0].setText(CrystalColors.formatCount(comments));

		int downloads = ((getWorkID() != null) ? CAUserWorksHolder.getInstance().getTotalDownloads(getWorkID()): 0);
		buttons[3].setText(CrystalColors.formatCount(downloads));
	}

	public void setCommunityWork(CACommunityWork communityWork) {
		this.communityWork = communityWork;
		// Null clears the field but leaves button visibility and counts as they were.
		if (communityWork == null) return;

		// Hides the download button when the work disables downloads, and shows it again
		// otherwise, since views are reused across works.
		if (communityWork.isDownloadDisabled()) {
			buttons[3].setVisibility(View.GONE);
		} else {
			buttons[3].setVisibility(View.VISIBLE);
		}

		refreshCounts();
	}

	public void setMaterialModel(CAMaterialModel materialModel) {
		this.materialModel = materialModel;
		if (materialModel == null) return;

		// Only skin materials show the edit button.
		if (materialModel.isSkin()) {
			buttons[2].setVisibility(View.VISIBLE);
		} else {
			buttons[2].setVisibility(View.GONE);
		}

		refreshCounts();
	}
	
	public void setUserWork(CAUserWork work) {
		// Traced cases: null hides edit; skin projects or skin works show it; an addon shows it
		// unless it is a new object whose type is none of the listed mob or furniture types; any
		// other work hides it. For example, a new-object mob addon shows edit, while a new-object
		// addon of another type hides it.
		boolean visible = true;
		if (work == null) {
			visible = false;
			aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
		} else if (work.isSkinProject || work.isSkinWork())
			visible = true;
		// Addons are editable unless they are new-style objects of a non-mob type
		else if (CAUserWork.CAWorkType.CAWorkTypeAddon == work.workType &&
				!(CAConstUtils.CAGameObjectType.CAGameObjectTypeMob != work.gameObjectType &&
				CAConstUtils.CAGameObjectType.CAGameObjectTypeNewMob != work.gameObjectType &&
				CAConstUtils.CAGameObjectType.CAGameObjectTypeNewMobUnSharePivot != work.gameObjectType &&
				CAConstUtils.CAGameObjectType.CAGameObjectTypeNewChair != work.gameObjectType &&
				CAConstUtils.CAGameObjectType.CAGameObjectTypeNewSofa != work.gameObjectType &&
				CAConstUtils.CAGameObjectType.CAGameObjectTypeNewTable != work.gameObjectType &&
				CAConstUtils.CAGameObjectType.CAGameObjectTypeNewNewVoxel != work.gameObjectType &&
				CAConstUtils.CAGameObjectType.CAGameObjectTypeNewFurniture != work.gameObjectType &&
				work.isNewObject))
			visible = true;
		else
			visible = false;
		
		// Only the edit button's visibility changes; the work itself is not stored.
		if (visible) {
			buttons[2].setVisibility(View.VISIBLE);
		} else {
			buttons[2].setVisibility(View.GONE);
		}
	}
}
