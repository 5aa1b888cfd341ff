/*
 * Click handler that toggles whether the work at a fixed position in a WorkGridView's materialIds
 * is collected. If the community server reports no login, it opens the login screen instead.
 */
package app.ui3;

import android.content.Intent;
import android.view.View;

import com.lanratix.craftmods.activity.CALoginActivity;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;
import app.ui2.BaseActivity;

public final class WorkCollectClickListener implements View.OnClickListener {
    public final WorkGridView host;
    /**
     * The position is fixed at construction. It must still be a valid index into host.materialIds
     * when clicked, or the array access throws ArrayIndexOutOfBoundsException.
     */
    public final int position;

    public WorkCollectClickListener(WorkGridView host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        CACommunityServer server = CACommunityServer.instance;

        if (!server.isLoggedIn()) {
            Intent intent = BaseActivity.createIntent(host.context, CALoginActivity.class, null, true);
            BaseActivity.startActivityFromContext(host.context, intent);
        } else {
            CAUserWorksHolder workHolder = CAUserWorksHolder.getInstance();
            // The holder's isMaterialOwned answer sets the direction: true calls uncollectWork,
            // false calls collectWork, both with the same material id.
            if (workHolder.isMaterialOwned(host.materialIds[position])) {
                server.uncollectWork(host.materialIds[position]);
            } else {
                server.collectWork(host.materialIds[position]);
            }
        }
    }
}
