/*
 * On a tap, a premium texture opens the upgrade screen for a user without premium. Any other
 * texture is passed to the adapter's selection listener.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.craftmods.activity.iap.CAUpgradeActivity;
import com.lanratix.craftmods.iap.CAIAPManager;
import com.lanratix.craftmods.serializable.CATextureModel;

import app.ui2.BaseActivity;

public final class TextureClickListener implements View.OnClickListener
{
    public final TextureAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final CATextureModel texture;

    public TextureClickListener(TextureAdapter adapter, CATextureModel texture, RecyclerView.ViewHolder holder, int position)
    {
        this.adapter = adapter;
        this.texture = texture;
        this.holder = holder;
    }

    @Override
    public void onClick(View view)
    {
        TextureAdapter adapter = this.adapter;
        CATextureModel texture = this.texture;
        RecyclerView.ViewHolder holder = this.holder;

        // The lock is checked again at click time, so a purchase made after binding takes effect
        // at once.
        if (texture.premiumMembership && !CAIAPManager.isPremium())
        {
            Context context = ((TextureAdapter.TextureViewHolder) holder).view.getContext();
            BaseActivity.startActivityFromContext(context, BaseActivity.createIntent(context, CAUpgradeActivity.class, null, true));
            return;
        }

        // The listener is read at click time, so it can be set after binding. When it is null, the
        // tap does nothing.
        TextureAdapter.OnTextureSelectedListener listener = adapter.listener;
        if (listener != null)
        {
            listener.onTextureSelected(texture);
        }
    }
}
