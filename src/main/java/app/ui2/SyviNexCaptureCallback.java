/*
 * Serves two separate roles through shared untyped fields. As a CASyviNexActivity screenshot
 * callback, it sets the scene to a fixed rotation after a first capture and schedules a
 * ScreenshotTask one second later with that capture as the thumbnail. As a Volley response
 * listener for a publish request, it reports success to the community callback and updates mission
 * progress for publishing, joining a challenge and the specific work type. Each method casts the
 * fields to its own role's types, so only the method matching the constructor used may be called.
 */
package app.ui2;

import android.graphics.Bitmap;

import app.ixvevan.IxveVanView;
import com.android.volley.Response;
import com.google.ar.sceneform.math.Vector3;
import com.lanratix.craftmods.activity.CASyviNexActivity;
import com.lanratix.craftmods.data.mission.CAMissionManager;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CACommunityWork;
import com.lanratix.craftmods.serializable.CAMissionModel;
import com.lanratix.craftmods.serializable.CAUserWork;
import util.MainThreadRunner;
import scene.BaseModelScene;

final public class SyviNexCaptureCallback implements CASyviNexActivity.ScreenshotCallback, Response.Listener
{
	/**
	 * The CASyviNexActivity in capture use; the CommunityCallback in publish use.
	 */
	public final Object activity;
	/**
	 * An IxveVanView in capture use; a String in publish use.
	 */
	public final Object scene;
	/**
	 * The original Bitmap in capture use; in publish use, the CAWorkType that selects the
	 * work-specific mission.
	 */
	public final Object data;
	public final boolean joinChallenge;
	/**
	 * The CASyviNexActivity.Callback in capture use; the community work subtype in publish use.
	 */
	public final Object listener;

	public SyviNexCaptureCallback(CASyviNexActivity activity, IxveVanView scene, Bitmap data, boolean joinChallenge, CASyviNexActivity.Callback listener)
	{
		this.activity = activity;
		this.scene = scene;
		this.data = data;
		this.joinChallenge = joinChallenge;
		this.listener = listener;
	}

	public SyviNexCaptureCallback(CACommunityServer.CommunityCallback activity, boolean joinChallenge, String scene, CAUserWork.CAWorkType data, CACommunityWork.CACommunityWorkSubType listener)
	{
		this.activity = activity;
		this.joinChallenge = joinChallenge;
		this.scene = scene;
		this.data = data;
		this.listener = listener;
	}

	@Override
	public final void onCaptured(Bitmap bitmap)
	{
		// On an instance built with the publish constructor these casts throw ClassCastException.
		CASyviNexActivity a = (CASyviNexActivity) activity;
		IxveVanView v = (IxveVanView) scene;
		Bitmap b = (Bitmap) data;
		boolean jc = joinChallenge;
		CASyviNexActivity.Callback l = (CASyviNexActivity.Callback) listener;

		int FLAG = CASyviNexActivity.NO_FLAG;

		BaseModelScene ixveVan = v.scene;
		// Sets the scene's rotation to the fixed vector (0, 155, 0) before the delayed second
		// capture.
		ixveVan.setRotation(new Vector3(0.0F, 155.0F, 0.0F));

		// The newly captured bitmap becomes the thumbnail argument and the stored bitmap stays the
		// main image; mode 0 keeps the chain on the CASyviNexActivity path.
		MainThreadRunner.postSeconds(
				new ScreenshotTask(a, v, b, bitmap, jc, l, 0), 1.0F);
	}

	@Override
	public final void onResponse(Object obj)
	{
		CACommunityServer.CommunityCallback a = (CACommunityServer.CommunityCallback) activity;
		CAUserWork.CAWorkType workType = (CAUserWork.CAWorkType) data;
		CACommunityWork.CACommunityWorkSubType wst = (CACommunityWork.CACommunityWorkSubType) listener;
		// The response must be a String, or this cast throws.
		String result = (String) obj;

		// Success is reported to the caller before any mission is updated.
		a.onPublishSuccess();

		// The join-challenge mission is counted in addition to the general publish mission, which
		// is updated on every response.
		if (joinChallenge)
			CAMissionManager.instance.updateMissionByType(CAMissionModel.CAMissionType.CAMissionTypeJoinChallenge);

		CAMissionManager.instance.updateMissionByType(CAMissionModel.CAMissionType.CAMissionTypePublishWork);

		// Example: a skin work with subtype Cloakroom updates PublishWork and PublishSyviNex, and
		// a skin with any other subtype updates PublishSkin instead; a work type not tested below
		// updates only PublishWork and, when flagged, JoinChallenge.
		if (workType == CAUserWork.CAWorkType.CAWorkTypeSkin)
		{
			if (wst == CACommunityWork.CACommunityWorkSubType.CACommunityWorkSubTypeCloakroom)
				CAMissionManager.instance.updateMissionByType(CAMissionModel.CAMissionType.CAMissionTypePublishSyviNex);
			else
				CAMissionManager.instance.updateMissionByType(CAMissionModel.CAMissionType.CAMissionTypePublishSkin);
		}
		else if (workType == CAUserWork.CAWorkType.CAWorkTypeMap)
		{
			CAMissionManager.instance.updateMissionByType(CAMissionModel.CAMissionType.CAMissionTypePublishWorld);
		}
		else if (workType == CAUserWork.CAWorkType.CAWorkTypePost)
		{
			CAMissionManager.instance.updateMissionByType(CAMissionModel.CAMissionType.CAMissionTypePublishPost);
		}
		else if (workType == CAUserWork.CAWorkType.CAWorkTypeSound)
		{
			CAMissionManager.instance.updateMissionByType(CAMissionModel.CAMissionType.CAMissionTypePublishSound);
		}
		else if (workType == CAUserWork.CAWorkType.CAWorkTypeAddon)
		{
			CAMissionManager.instance.updateMissionByType(CAMissionModel.CAMissionType.CAMissionTypePublishAddon);
		}
	}
}
