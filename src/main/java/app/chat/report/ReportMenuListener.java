/*
 * Turns a report menu choice into a report request. Each of the four handled menu types maps to a
 * reason string (not_working, plagiarism, abusive or spam). That string is sent to
 * ReportDialogs.sendReport together with the targets captured at construction; any other type
 * sends nothing.
 */
package app.chat.report;

import android.content.Context;

import com.lanratix.craftmods.misc.views.alertview.CAWorkMenuView;
import com.lanratix.craftmods.serializable.CAChatMessage;
import com.lanratix.craftmods.serializable.CACommunityComment;
import com.lanratix.craftmods.serializable.CACommunityUser;
import com.lanratix.craftmods.serializable.CACommunityWork;
import com.lanratix.craftmods.serializable.CAMaterialModel;

public final class ReportMenuListener implements CAWorkMenuView.OnItemSelectedListener {
    /**
     * These are the targets captured from showReportMenu, and any of them may be null; they are
     * passed on unchanged with every report.
     */
    public final CAMaterialModel material;
    public final CACommunityWork work;
    public final CACommunityUser user;
    public final CACommunityComment comment;
    public final CAChatMessage message;
    public final Context context;

    public ReportMenuListener(CAMaterialModel material, CACommunityWork work, CACommunityComment comment, CAChatMessage message, Context context) {
        this.material = material;
        this.work = work;
        // No constructor argument supplies a user, so every report from this listener passes a
        // null user.
        this.user = null;
        this.comment = comment;
        this.message = message;
        this.context = context;
    }

    /**
     * Menu types are enum constants, so comparing them with == is exact; a null type matches no
     * branch and sends no report.
     */
    @Override
    public final void onItemSelected(CAWorkMenuView.CAWorkMenuType type, CACommunityComment comment) {
        // Not working is only in the material or work menu, so this branch is reached only from
        // that menu.
        if (CAWorkMenuView.CAWorkMenuType.CAWorkMenuTypeNotWorking == type) {
            CAMaterialModel material = this.material;
            CACommunityWork work = this.work;
            CACommunityUser user = this.user;
            CACommunityComment comment2 = this.comment;
            CAChatMessage message = this.message;
            Context context = this.context;
            ReportDialogs.sendReport(context, message, comment2, user, work, material, "not_working");
        } else {
            // Plagiarism, abusive and spam appear in both menus, so these branches can run for any
            // kind of target.
            if (CAWorkMenuView.CAWorkMenuType.CAWorkMenuTypePlagiarism == type) {
                CAMaterialModel material = this.material;
                CACommunityWork work = this.work;
                CACommunityUser user = this.user;
                CACommunityComment comment2 = this.comment;
                CAChatMessage message = this.message;
                Context context = this.context;
                ReportDialogs.sendReport(context, message, comment2, user, work, material, "plagiarism");
            } else {
                 if (CAWorkMenuView.CAWorkMenuType.CAWorkMenuTypeAbusive == type) {
                     CAMaterialModel material = this.material;
                     CACommunityWork work = this.work;
                     CACommunityUser user = this.user;
                     CACommunityComment comment2 = this.comment;
                     CAChatMessage message = this.message;
                     Context context = this.context;
                     ReportDialogs.sendReport(context, message, comment2, user, work, material, "abusive");
                 } else {
                      if (CAWorkMenuView.CAWorkMenuType.CAWorkMenuTypeSpam == type) {
                          CAMaterialModel material = this.material;
                          CACommunityWork work = this.work;
                          CACommunityUser user = this.user;
                          CACommunityComment comment2 = this.comment;
                          CAChatMessage message = this.message;
                          Context context = this.context;
                          // Spam is the last handled type; any other type falls through without a
                          // report.
                          ReportDialogs.sendReport(context, message, comment2, user, work, material, "spam");
                      }
                 }
            }
        }
    }
}
