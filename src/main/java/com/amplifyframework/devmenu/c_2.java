/*
 * Turns one view click into one of many actions on a single captured target, chosen by the integer
 * code a. The target b is cast inside each case to the type that case needs, so the code and the
 * target must be made as a matching pair or the click throws ClassCastException. Codes without a
 * case of their own fall to the default, which dismisses a TitleEditView. Some cases call a method
 * on the target; others read its fields and open an activity through BaseActivity from the
 * target's context.
 */
package com.amplifyframework.devmenu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.activity.CAExperimentsGuideActivity;
import com.lanratix.craftmods.activity.CAExploreChallengeInfoActivity;
import com.lanratix.craftmods.activity.CALaunchGuideActivity;
import com.lanratix.craftmods.activity.CAMoreCollectionsActivity;
import com.lanratix.craftmods.activity.CAPostActivity;
import com.lanratix.craftmods.activity.CARecipeItemActivity;
import com.lanratix.craftmods.activity.CAShareToCommunityActivity;
import com.lanratix.craftmods.activity.gem.CAClaimDiamondActivity;
import com.lanratix.craftmods.chateditor.activity.CAChatSearchUsersActivity;
import com.lanratix.craftmods.chateditor.activity.CAVideoPlayActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.addon.view.AddonBehaviorView;
import app.chat.title.ChatInputView;
import app.chat.title.TitleEditView;
import app.chat.ui.ChatImageMessageView;
import app.chat.ui.ChatMediaLoadCallback;
import app.editor.CustomSkinEditorView;
import app.publish.FileDownloader;
import app.publish.PostUploader;
import app.ui.RecipeGridView;
import app.ui2.BaseActivity;
import app.ui2.PostCallback;
import gun.editor.GunEditorPanel;
import util.DisplayUtils;
import util.EditorTargets;

/**
 * Click handler that runs one of several actions on the captured target; the action is chosen by {@code a}.
 */
public final class c_2 implements View.OnClickListener {

    /**
     * Set once at construction; each click is routed by this value alone, and nothing checks that
     * it matches the type of b.
     */
    public final int a;
    /**
     * The object the chosen case acts on; its runtime type must be the one that case casts to.
     */
    public final Object b;

    public c_2(Object target, int action) {
        this.a = action;
        this.b = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.a) {
            // These codes never read b, so their target may be of any type, null included.
            case 3:
            case 9: {
                // A title bar takes its clicks so they don't reach the views below it.
                break;
            }
            case 7: {
                ((CAExploreChallengeInfoActivity) this.b).startModelActivity();
                break;
            }
            case 8: {
                ((CALaunchGuideActivity) this.b).finishWithResult(false);
                break;
            }
            case 10: {
                ((CAMoreCollectionsActivity) this.b).openSearchActivity();
                break;
            }
            case 11: {
                // Title and description are trimmed, so a title made only of spaces counts as
                // empty below.
                CAPostActivity postActivity = (CAPostActivity) this.b;
                String title = postActivity.titleInput.getText().toString().trim();
                String text = postActivity.descriptionInput.getText().toString().trim();
                ArrayList<Bitmap> images = new ArrayList<>();
                // Null paths and files that BitmapFactory cannot decode are skipped, so images can
                // hold fewer entries than pictures; e.g. three paths with one null and one
                // unreadable give one bitmap.
                for (String picture : postActivity.pictures) {
                    if (picture != null) {
                        Bitmap bitmap = BitmapFactory.decodeFile(picture);
                        if (bitmap != null) {
                            images.add(bitmap);
                        }
                    }
                }
                // An empty title shows a toast and stops before any upload; the bitmaps already
                // decoded are dropped.
                if (title.length() == 0) {
                    DisplayUtils.showToast(postActivity, postActivity.getString(R.string.please_add_a_name));
                    break;
                }
                // With a title but no usable image, the click ends here without any message.
                if (images.isEmpty()) {
                    break;
                }
                // The progress view is shown before publishWork starts; the activity is handed to
                // the PostCallback that receives the upload's outcome.
                postActivity.showProgress(true);
                PostUploader.publishWork(title, text, images, new PostCallback(postActivity));
                break;
            }
            case 13: {
                // Hides the soft keyboard using the title field's window token; the flags value 0
                // asks for no special hide behavior.
                CAShareToCommunityActivity shareActivity = (CAShareToCommunityActivity) this.b;
                ((InputMethodManager) shareActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(shareActivity.titleInput.getWindowToken(), 0);
                break;
            }
            case 16: {
                ((CAClaimDiamondActivity) this.b).playGemAnimation();
                break;
            }
            case 18: {
                AddonBehaviorView.launchBehaviorEditor((AddonBehaviorView) this.b);
                break;
            }
            case 22: {
                RecipeGridView recipeGridView = (RecipeGridView) this.b;
                // The clicked view's id, not its position, becomes the selected index.
                recipeGridView.selectedIndex = view.getId();
                // A weak reference lets this static slot point at the grid without keeping the
                // grid, and its context, from being garbage collected.
                EditorTargets.current.ref = new WeakReference(recipeGridView);
                Context context = recipeGridView.getContext();
                BaseActivity.startActivityFromContext(context, BaseActivity.createIntent(context, CARecipeItemActivity.class, null, true));
                break;
            }
            case 23: {
                Context context = ((GunEditorPanel) this.b).getContext();
                BaseActivity.startActivityFromContext(context, BaseActivity.createIntent(context, CAExperimentsGuideActivity.class, null, true));
                break;
            }
            case 24: {
                // Opens the same activity as code 23, but the context comes from the editor's
                // context field instead of getContext().
                Context context = ((CustomSkinEditorView) this.b).context;
                BaseActivity.startActivityFromContext(context, BaseActivity.createIntent(context, CAExperimentsGuideActivity.class, null, true));
                break;
            }
            case 25: {
                ((CAChatSearchUsersActivity) this.b).confirmSelection();
                break;
            }
            case 26: {
                ((CAVideoPlayActivity) this.b).finish();
                break;
            }
            case 27: {
                ChatImageMessageView messageView = (ChatImageMessageView) this.b;
                String fileName = messageView.chatMessage.getMediaFileName();
                // A message without a media file name downloads nothing.
                if (fileName != null) {
                    FileDownloader.download(fileName, new ChatMediaLoadCallback(messageView, true));
                }
                break;
            }
            case 28: {
                ChatInputView inputView = (ChatInputView) this.b;
                // Without a session the typed text is neither sent nor cleared; with one, the raw
                // untrimmed text is sent and then the input is reset.
                if (inputView.session != null) {
                    inputView.session.sendText(inputView.editText.getText().toString());
                    inputView.resetInput();
                }
                break;
            }
            default: {
                ((TitleEditView) this.b).dismiss();
                break;
            }
        }
    }
}
