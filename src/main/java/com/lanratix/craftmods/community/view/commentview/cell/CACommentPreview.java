/*
 * Wraps one full-width CommunityPreviewView, kept in previewView so CACommentAdapter can hand it
 * to the activity when it creates the preview row.
 */
package com.lanratix.craftmods.community.view.commentview.cell;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import app.preview.CommunityPreviewView;

public final class CACommentPreview extends RelativeLayout {
    public CommunityPreviewView previewView;

    public CACommentPreview(@NonNull Context context, CAGalvoNexType type) {
        super(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams previewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Both branches construct a CommunityPreviewView, so material and every other type yield
        // the same view.
        if (CAGalvoNexType.CAGalvoNexTypeMaterial == type) {
            this.previewView = new CommunityPreviewView(this.getContext());
        }else {
            this.previewView = new CommunityPreviewView(this.getContext());
        }

        this.addView(this.previewView, previewLayoutParams);
    }

    /**
     * Kind of work the preview is shown for, passed in from the adapter's previewType.
     */
    public enum CAGalvoNexType {
        CAGalvoNexTypeMaterial,
        CAGalvoNexTypeSkin,
        CAGalvoNexTypeSkinPack,
        CAGalvoNexTypeSound
    }
}
