/*
 * Maps screen actions onto a CAGalvoNexActivity: close finishes it, and openDetails opens the
 * report menu for its content.
 */
package app.galvonex;

import com.lanratix.craftmods.community.activity.workpreviewactivity.CAGalvoNexActivity;

import app.chat.report.ReportDialogs;
import navigation.Callbacks;

public final class GalvoNexCallback implements Callbacks.ActivityActions {

	public final CAGalvoNexActivity activity;

	public GalvoNexCallback(CAGalvoNexActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void close() {
		activity.finish();
	}

	@Override
	public final void openDetails() {
		// The material model is used when both are set; when neither is set, nothing opens.
		if (activity.materialModel != null) {
			ReportDialogs.showReportMenu(activity.materialModel, null, null, null, activity);
		} else if (activity.communityWork != null) {
			ReportDialogs.showReportMenu(null, activity.communityWork, null, null, activity);
		}
	}
}
