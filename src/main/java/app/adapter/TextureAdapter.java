/*
 * Shows textures as ThemeCards. The pro badge is visible on premium textures while the user lacks
 * premium. Each bound card gets a TextureClickListener, which either opens the upgrade screen or
 * passes the texture to this adapter's listener.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.craftmods.iap.CAIAPManager;
import com.lanratix.craftmods.serializable.CATextureModel;

import java.util.List;

import app.ui3.ThemeCard;

public final class TextureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public final List<CATextureModel> textures;
    public OnTextureSelectedListener listener;

    public TextureAdapter(List<CATextureModel> textures)
    {
        this.textures = textures;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        return new TextureAdapter.TextureViewHolder(new ThemeCard(parent.getContext()));
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        CATextureModel texture = this.textures.get(position);
        TextureAdapter.TextureViewHolder txtHolder = (TextureAdapter.TextureViewHolder) holder;

        txtHolder.view.setTextureModel(texture);

        boolean isProTheme = texture.premiumMembership;
        // Premium status is checked on every bind, so badges change only when rows are rebound.
        boolean isLocked = isProTheme && !CAIAPManager.isPremium();

        if (!isLocked)
        {
            ImageView proBadge = txtHolder.view.proBadge;

            if (proBadge != null)
            {
                proBadge.setVisibility(View.GONE);
            }
        }
        else
        {
            ImageView proBadge = txtHolder.view.proBadge;
            if (proBadge != null)
            {
                proBadge.setVisibility(View.VISIBLE);
            }
        }

        // The click listener repeats the same lock test at tap time.
        holder.itemView.setOnClickListener(new TextureClickListener(this, texture, holder, position));
    }

    @Override
    public final int getItemCount()
    {
        return this.textures.size();
    }

    public static interface OnTextureSelectedListener
    {
        /**
         * Called by TextureClickListener only for textures that are not locked behind premium.
         */
        void onTextureSelected(CATextureModel model);
    }

    public static final class TextureViewHolder extends RecyclerView.ViewHolder
    {
        public final ThemeCard view;

        public TextureViewHolder(ThemeCard view)
        {
            super(view);
            this.view = view;
        }
    }
}
