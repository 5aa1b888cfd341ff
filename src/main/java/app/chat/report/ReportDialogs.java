/*
 * Builds and shows the report menu and sends the chosen reports. showReportMenu picks a title and
 * a list of reasons based on which targets are non-null. It adds a full-screen menu to the host
 * activity's root layout and attaches a ReportMenuListener that holds the same targets. That
 * listener later calls sendReport with a reason string.
 */
package app.chat.report;

import android.content.Context;
import android.widget.RelativeLayout;

import com.applovin.impl.mediation.k_2;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.misc.views.alertview.CAWorkMenuView;
import com.lanratix.craftmods.serializable.CAChatMessage;
import com.lanratix.craftmods.serializable.CACommunityComment;
import com.lanratix.craftmods.serializable.CACommunityUser;
import com.lanratix.craftmods.serializable.CACommunityWork;
import com.lanratix.craftmods.serializable.CAMaterialModel;

import app.ui2.BaseActivity;
import util.MainThreadRunner;

import java.util.ArrayList;

public final class ReportDialogs {
    public static void sendReport(Context context, CAChatMessage message, CACommunityComment comment, CACommunityUser user, CACommunityWork work, CAMaterialModel material, String reason) {
        // All targets and the reason go into one k_2 instance, which is passed to
        // MainThreadRunner.execute.
        MainThreadRunner.execute(new k_2(material, reason, work, user, comment, message, context, 1));
    }

    public static void showReportMenu(CAMaterialModel model, CACommunityWork community, CACommunityComment comment, CAChatMessage chat, final Context context) {
        String string;
        ArrayList arrayList = new ArrayList();
        // A material or work takes precedence: only when both are null is the title chosen between
        // comment and chat, and only the material branch offers the not-working reason.
        if (model == null && community == null) {
            if (comment != null) {
                string = context.getString(R.string.report_comment);
            } else {
                string = context.getString(R.string.report_chat);
            }
            arrayList.add(CAWorkMenuView.CAWorkMenuType.CAWorkMenuTypePlagiarism);
            arrayList.add(CAWorkMenuView.CAWorkMenuType.CAWorkMenuTypeAbusive);
            arrayList.add(CAWorkMenuView.CAWorkMenuType.CAWorkMenuTypeSpam);
        } else {
            String model2 = context.getString(R.string.report_material);
            arrayList.add(CAWorkMenuView.CAWorkMenuType.CAWorkMenuTypeNotWorking);
            arrayList.add(CAWorkMenuView.CAWorkMenuType.CAWorkMenuTypePlagiarism);
            arrayList.add(CAWorkMenuView.CAWorkMenuType.CAWorkMenuTypeAbusive);
            arrayList.add(CAWorkMenuView.CAWorkMenuType.CAWorkMenuTypeSpam);
            string = model2;
        }
        CAWorkMenuView view = new CAWorkMenuView(context, arrayList, false);
        view.setTitle(context.getString(R.string.report_title, string));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        ((BaseActivity) context).rootLayout.addView(view, params);
        view.listener = new ReportMenuListener(model, community, comment, chat, context);
    }
}
