/*
 * Favorite toggle bound to one paster: if the paster is marked favorited, a click sends a
 * delete-favorite request, otherwise an add-favorite one, both carrying the same resource type, id
 * and way fields.
 */
package com.vellano.picsns.shop;

import com.vellano.picsns.core.business.BusinessManager;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.server.Constants;

final class PasterFavoriteAction implements FavoriteCallback {
    final PoPasterActivity activity;
    private final Paster paster;

    PasterFavoriteAction(PoPasterActivity activity, Paster paster) {
        this.activity = activity;
        this.paster = paster;
    }

    @Override
    public final void onFavoriteClick() {
        // The flag is changed only when onResult sees a successful reply, so clicks before then
        // send the same request again.
        if (paster.favorited) {
            BusinessRequest request = BusinessRequest.create(Constants.BUSINESS_CODE_PASTER_DELETE_FAV, activity);
            request.requestData.put("FavResType", 2);
            request.requestData.put("ResId", paster.id);
            request.requestData.put("FavWay", 1);

            BusinessManager.getInstance().sendRequest(request);
        } else {
            BusinessRequest request = BusinessRequest.create(Constants.BUSINESS_CODE_PASTER_FAV, activity);
            request.requestData.put("FavResType", 2);
            request.requestData.put("ResId", paster.id);
            request.requestData.put("FavWay", 1);

            BusinessManager.getInstance().sendRequest(request);
        }
    }
}
