/*
 * Shows templates in a grid of cards sized from the screen width. On each bind it sets the
 * template and refreshes isDownloaded from the host activity's selectedTemplate. That flag, with
 * the template's lock state, decides whether the pro badge shows. Clicks go to a BannerClickAction
 * built with the template and its position.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.craftmods.activity.CAAddonModelActivity;
import com.lanratix.craftmods.activity.CASkinModelActivity;
import com.lanratix.craftmods.serializable.CATemplateModel;

import java.util.List;

import app.ui3.TemplateCardView;
import util.DisplayUtils;

public final class TemplateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public final List<CATemplateModel> templates;
    public final Context context;
    public OnTemplateSelectedListener listener;
    public boolean isDownloaded = false;

    public TemplateAdapter(Context context, List<CATemplateModel> templates)
    {
        this.templates = templates;
        this.context = context;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // Uses 3 columns on phones, 6 on tablets and 8 on large tablets. Card width is the screen
        // width minus cols+1 gaps, divided by cols. With a 1080 px screen, 30 px gaps and 3
        // columns, that is (1080 - 120) / 3 = 320 px.
        int space = DisplayUtils.dpToPx(10.0F);
        int cols = DisplayUtils.isTablet(parent.getContext()) ? (DisplayUtils.isLargeScreen(parent.getContext()) ? 8 : 6) : 3;
        int width = (DisplayUtils.getScreenWidth(parent.getContext()) - (cols + 1) * space) / cols;

        // The height is a fixed fraction of the width; a 320 px card is about 299 px tall.
        TemplateCardView view = new TemplateCardView(parent.getContext(), width, (int) (width * 0.934984520123839));
        return new TemplateAdapter.TemplateViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        CATemplateModel template = this.templates.get(position);
        TemplateAdapter.TemplateViewHolder templateHolder = (TemplateAdapter.TemplateViewHolder) holder;

        templateHolder.view.setTemplateModel(template);

        // The flag is shared by the whole adapter and recomputed on every bind. A host of any
        // other type leaves the last value in place.
        if (this.context instanceof CAAddonModelActivity)
        {
            this.isDownloaded = ((CAAddonModelActivity) this.context).selectedTemplate != null;
        }
        else if (this.context instanceof CASkinModelActivity)
        {
            this.isDownloaded = ((CASkinModelActivity) this.context).selectedTemplate != null;
        }

        // The badge shows only for an unlocked template when the host has no selected template;
        // every other case hides it.
        if (!template.isLocked() && !this.isDownloaded)
        {
            ImageView proBadge = templateHolder.view.proBadge;

            if (proBadge != null)
            {
                proBadge.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            ImageView proBadge = templateHolder.view.proBadge;

            if (proBadge != null)
            {
                proBadge.setVisibility(View.GONE);
            }
        }

        holder.itemView.setOnClickListener(new BannerClickAction(this, template, position));
    }

    @Override
    public final int getItemCount()
    {
        return this.templates.size();
    }

    public static final class TemplateViewHolder extends RecyclerView.ViewHolder
    {
        public final TemplateCardView view;

        public TemplateViewHolder(TemplateCardView view)
        {
            super(view);
            this.view = view;
        }
    }

    public static interface OnTemplateSelectedListener
    {
    }
}
