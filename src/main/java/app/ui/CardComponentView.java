/*
 * Base class for the option rows and cards that the input widgets here extend. The constructor
 * builds one of two layouts depending on cardStyle. Card style is a vertical card with a 40dp
 * title bar, an optional close icon and an optional 48dp content row that holds a tip pill with a
 * help icon. Item style is a flat 48dp horizontal row that holds only the tip pill. Subclasses
 * then add their own controls to contentLayout or to this view itself, and override commit and the
 * onBind hooks. The tip text comes from setTipViewResId or setTipView, and the title comes from
 * setTitle or setComponentsType.
 */
package app.ui;

import alerts.ItemOutlineProvider;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.activity.CACreateAddonActivity;
import com.lanratix.craftmods.utils.CAConstUtils;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import androidx.activity.t_2;

import addon.AddonBase;
import app.component.ComponentModel;
import app.download.TemplateRegistry;
import app.entity.definition.ComponentGroups;
import app.entity.definition.ComponentTypeLists;
import app.entity.definition.EntityComponents;

import util.DisplayUtils;
import app.ui2.CardOutlineProvider;

public class CardComponentView extends LinearLayout{
    public ComponentModel componentModel;
    public final Context context;
    // 卡片样式
    public boolean cardStyle = true;
    /**
     * Created only in card style; it stays null in item style, which is why setTitle checks it.
     */
    public TextView titleView;
    /**
     * tipView and helpIcon exist in item style, and in card style only when the content row is
     * built; otherwise they stay null.
     */
    public TextView tipView;
    public ImageView helpIcon;
    /**
     * Called from the constructor after context and cardStyle are set but before any child view is
     * built. Overrides therefore can't use titleView, tipView or contentLayout, nor subclass
     * fields that are assigned in the subclass's own constructor, because those run later.
     */
    public void onInit(){
        // 子类在创建视图之前的初始化
    }

    /**
     * Builds the flat item row with no close icon; the last flag is true, but it is only read in
     * card style.
     */
    public CardComponentView(Context context) { // 普通条目样式，带内容
        this(context,false,false,true);
    }
    /**
     * Builds a card with a title bar and a close icon but no content row, so contentLayout and
     * tipView stay null.
     */
    public CardComponentView(Context context, int variant) { // 带标题和关闭按钮的卡片
        this(context,true,true,false);
    }
    /**
     * showRightIcon adds the close icon to the title bar. inner7 adds the content row and tip pill
     * below the title; subclasses that use contentLayout in card style need it true.
     */
    public CardComponentView(Context context, boolean cardStyle, boolean showRightIcon, boolean inner7) {
        super(context);
        this.context = context;
        // This overwrites the field's default of true, so the one-argument constructor ends up
        // with false.
        this.cardStyle = cardStyle;
        this.onInit();
        if(cardStyle){
            this.setBackgroundColor(context.getColor(R.color.bg_card));
            // Clipping to the outline makes the background and children follow the shape from
            // CardOutlineProvider.
            this.setClipToOutline(true);
            this.setOutlineProvider(new CardOutlineProvider());

            // These params are set on the view itself, so they apply when a parent adds it without
            // passing its own params: full width, 11dp sides, 10dp top.
            LinearLayout.LayoutParams layoutParams_c = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams_c.leftMargin = DisplayUtils.dpToPx(11F);  // 与物体左边框的距离
            layoutParams_c.rightMargin = DisplayUtils.dpToPx(11F);  // 与物体右边框的距离
            layoutParams_c.topMargin = DisplayUtils.dpToPx(10F);  // 与物体边框的距离
            this.setLayoutParams(layoutParams_c);
            this.setOrientation(LinearLayout.VERTICAL);

            // 标题
            RelativeLayout relativeLayout = new RelativeLayout(context);
            relativeLayout.setBackgroundColor(context.getColor(R.color.bg_card_title));

            // 添加卡片标题
            this.addView(relativeLayout, new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(40F)));

            titleView = new TextView(context);
            titleView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
            titleView.setTextColor(context.getColor(R.color.text_w1));
            RelativeLayout.LayoutParams layoutParams_s = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams_s.leftMargin = t_2.c(layoutParams_s,RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.CENTER_VERTICAL, 12F);
            relativeLayout.addView(titleView,layoutParams_s);

            // closeIcon stays null without this flag; setRightItemId checks for that.
            if (showRightIcon){
                closeIcon = new ImageView(context);
                closeIcon.setImageResource(R.mipmap.system_icon_close_24);
                closeIcon.setOnClickListener(v -> {
                    // removeSelf only acts when the context is the add-on creation activity.
                    removeSelf();
                });
                RelativeLayout.LayoutParams layoutParams_d = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                layoutParams_d.rightMargin = t_2.c(layoutParams_d,RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.CENTER_VERTICAL, 12F);
                relativeLayout.addView(closeIcon,layoutParams_d);
            }

            if (inner7){
                contentLayout  = new LinearLayout(context);
                // The content row is 48dp tall with 10dp margins all round, so it adds 68dp below
                // the title bar (10 + 48 + 10).
                LinearLayout.LayoutParams layoutParams_c7 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(48F));
                layoutParams_c7.setMargins(DisplayUtils.dpToPx(10F),DisplayUtils.dpToPx(10F),DisplayUtils.dpToPx(10F),DisplayUtils.dpToPx(10F));  // 与物体边框的距离
                contentLayout.setBackgroundColor(context.getColor(R.color.bg_card_item));
                contentLayout.setClipToOutline(true);
                contentLayout.setOutlineProvider(new CardContentOutlineProvider());

                contentLayout.setOrientation(LinearLayout.HORIZONTAL);
                this.addView(contentLayout, layoutParams_c7);

                // content输入框左侧标题视图
                LinearLayout lll = new LinearLayout(context);
                lll.setOrientation(LinearLayout.HORIZONTAL);
                lll.setBackgroundColor(context.getColor(R.color.bg_card_item_title));
                lll.setClipToOutline(true);
                lll.setOutlineProvider(new CardTipOutlineProvider());
                // The tip pill wraps its content in width, is 32dp tall and is centred vertically
                // in the 48dp row, 10dp in from the left.
                LinearLayout.LayoutParams ll64 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(32F));
                ll64.leftMargin = DisplayUtils.dpToPx(10F);  // 与物体左边框的距离
                ll64.gravity = Gravity.CENTER_VERTICAL;
                contentLayout.addView(lll,ll64);

                // 这里是给显示模板的tip准备的，左对齐
                this.tipView = new TextView(context);
                this.tipView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
                this.tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                this.tipView.setTextColor(context.getColor(R.color.text_w1));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = DisplayUtils.dpToPx(8F);  // 与物体边框的距离
                layoutParams.topMargin = DisplayUtils.dpToPx(6F);  // 与物体边框的距离
                layoutParams.bottomMargin = DisplayUtils.dpToPx(5F);  // 与物体边框的距离
                // Tip label margins are 8dp left, 6dp top and 5dp bottom; its right spacing comes
                // from the help icon's margins unless setTipViewResId or setTipView replaces it.
                lll.addView(tipView,layoutParams);

                helpIcon = new ImageView(context);
                helpIcon.setImageResource(R.mipmap.system_icon_help_16);
                LinearLayout.LayoutParams ll162 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                ll162.leftMargin = DisplayUtils.dpToPx(2F);  // 与物体边框的距离
                ll162.rightMargin = DisplayUtils.dpToPx(8F);  // 与物体边框的距离
                ll162.gravity = Gravity.CENTER_VERTICAL;
                // The help icon's 2dp left and 8dp right margins give the pill its right padding
                // while the icon is visible.
                lll.addView(helpIcon,ll162);

                // 点击事件
               lll.setOnClickListener(new com.applovin.impl.a.a.b_2(this, 25));
            }
        } else {
            // In item style this view is itself the 48dp row, so there is no title bar, no
            // titleView and no contentLayout.
            this.setBackgroundColor(context.getColor(R.color.bg_card_item));
            this.setClipToOutline(true);
            this.setOutlineProvider(new ItemOutlineProvider());

            // Item rows use 10dp side margins, 1dp narrower on each side than cards.
            LinearLayout.LayoutParams layoutParams_c = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(48F));
            layoutParams_c.leftMargin = DisplayUtils.dpToPx(10F);  // 与物体左边框的距离
            layoutParams_c.rightMargin = DisplayUtils.dpToPx(10F);  // 与物体右边框的距离
            layoutParams_c.topMargin = DisplayUtils.dpToPx(10F);  // 与物体边框的距离
            this.setLayoutParams(layoutParams_c);
            this.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout ll = new LinearLayout(context);
            ll.setOrientation(LinearLayout.HORIZONTAL);
            ll.setBackgroundColor(context.getColor(R.color.bg_card_item_title));
            ll.setClipToOutline(true);
            ll.setOutlineProvider(new ItemTipOutlineProvider());
            LinearLayout.LayoutParams ll32 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(32F));
            ll32.leftMargin = DisplayUtils.dpToPx(10F);  // 与物体左边框的距离
            ll32.gravity = Gravity.CENTER_VERTICAL;
            this.addView(ll,ll32);

            // 这里是给显示模板的tip准备的，左对齐
            this.tipView = new TextView(context);
            this.tipView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
            this.tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
            this.tipView.setTextColor(context.getColor(R.color.text_w1));
            LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.leftMargin = DisplayUtils.dpToPx(8F);  // 与物体边框的距离
            params.topMargin = DisplayUtils.dpToPx(6F);  // 与物体边框的距离
            params.bottomMargin = DisplayUtils.dpToPx(5F);  // 与物体边框的距离
            ll.addView(tipView,params);

            helpIcon = new ImageView(context);
            helpIcon.setImageResource(R.mipmap.system_icon_help_16);
            LinearLayout.LayoutParams ll16 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            ll16.leftMargin = DisplayUtils.dpToPx(2F);  // 与物体边框的距离
            ll16.rightMargin = DisplayUtils.dpToPx(8F);  // 与物体边框的距离
            ll16.gravity = Gravity.CENTER_VERTICAL;
            ll.addView(helpIcon,ll16);

            ll.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.a.k_2(this, 23));

        }
    }

    // 不可直接调用
    public CardComponentView() {
        // throw null raises a NullPointerException, so this constructor never yields an instance.
        super(null);
        throw null;
    }

    /**
     * The base does nothing; subclasses copy the edited control value into their fields here, as
     * TextInputView does with its trimmed text.
     */
    public void commit(){
        // 子类提交输入内容
    }

    /**
     * Each bind hook is empty in the base, so a subclass that overrides none keeps the defaults
     * from its constructor.
     */
    public void onBindRecord(AddonBase addonBase){
        // 由子类按需实现
    }
    public void onBindItem(EntityComponents components){
        // 由子类按需实现
    }
    public void onBindItemWith(EntityComponents entityComponents,ComponentGroups componentGroups){
        // 由子类按需实现
    }

    public CAConstUtils.CAComponentsType componentsType;
    /**
     * The type is stored even in item style, where there is no title view and setTitle does
     * nothing.
     */
    public void setComponentsType(CAConstUtils.CAComponentsType v){
        this.componentsType = v;
        this.setTitle(ComponentTypeLists.getDisplayName(v));
    }

    public void setTitle(String v){
        // A null titleView (item style) or null text leaves the title unchanged rather than
        // clearing it.
        if(titleView==null){
            return;
        }
        if(v==null){
            return;
        }
        titleView.setText(v);
    }

    public int tipResId;
    /**
     * v is used both as the key into the tip template registry and as a string resource id. With
     * no registry entry, the help icon is hidden and the label gets an 8dp right margin in its
     * place. The text is then loaded, and empty text leaves the label unchanged.
     */
    public void setTipViewResId(int v){
        this.tipResId = v;
        if(TemplateRegistry.instance.tipTemplates.get(v)==null){
            // 找不到对应项时隐藏帮助图标
            if(this.helpIcon!=null){
                helpIcon.setVisibility(View.GONE);
            }
            if(this.tipView!=null){
                LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) tipView.getLayoutParams();
                // This 8dp margin stands in for the hidden icon's 2dp + 8dp spacing, so the pill
                // keeps right padding.
                p.rightMargin = DisplayUtils.dpToPx(8F);
            }
        }

        // getString is called whatever the registry lookup found, so v must be a valid string
        // resource id.
        String text = this.getContext().getString(v);
        if(this.tipView==null){
            return;
        }
        if(text==null){
            return;
        }
        if(text.length()<=0){
            return;
        }
        this.tipView.setText(text);
    }

    /**
     * A plain-text tip has no template, so the help icon is always hidden. Unlike setTipViewResId,
     * this applies null or empty text as given.
     */
    public void setTipView(String v){
        if(this.helpIcon!=null){
            helpIcon.setVisibility(View.GONE);
        }
        if(this.tipView!=null){
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) tipView.getLayoutParams();
            p.rightMargin = DisplayUtils.dpToPx(8F);

            this.tipView.setText(v);
        }
    }

    public LayoutParams getViewLayout(){
        // Both constructor branches set LinearLayout params, so this is non-null until a parent
        // installs params of another type, which would make the cast throw ClassCastException.
        return (LayoutParams)this.getLayoutParams();
    }

    /**
     * Non-null only when built in card style with inner7 true; subclasses check cardStyle before
     * adding to it.
     */
    public LinearLayout contentLayout;

    public ImageView closeIcon;
    /**
     * Swaps the close icon's image; it has no effect when the card was built without one.
     */
    public void setRightItemId(int id){
        if(this.closeIcon==null){
            return;
        }
        closeIcon.setImageResource(id);
    }
    /**
     * Detaches this view from the activity's content container; with any other context nothing
     * happens, and the view stays in place.
     */
    public final void removeSelf(){
        Context ctx = this.context;
        if(ctx instanceof CACreateAddonActivity){
            CACreateAddonActivity activity = (CACreateAddonActivity)ctx;
            activity.addonView.contentContainer.removeView(this);
        }
    }

    /**
     * Appends an empty child that is 10dp high and full width after the existing children; it
     * shows as vertical space in a vertical card. Every spacer gets the same id, so a lookup by
     * that id finds only one of them.
     */
    public final void addSpacer() {
        // 添加10dp高的空白间隔
        LinearLayout ll = new LinearLayout(this.context);
        ll.setId(R.id.addon_behavior_space_view_id);
        this.addView(ll, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(10F)));
    }
}
