/*
 * Fills a grid with recommended pasters from the server and turns a downloaded paster into an
 * effect on the edit preview. bindData keeps the edit view and tag, cuts the first and last
 * character off the tag's category id string, and sends a list request with this view as callback.
 * onResult handles two business codes: a list answer replaces the adapter's items with the pasters
 * of every category, and a download answer builds an ActionItem from the paster field and applies
 * it through the edit view. paster is not assigned in this class and has to be set before a
 * download answer arrives.
 */
package com.vellano.picsns.view.po.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.vellano.picsns.R;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessManager;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.business.server.ServerResponse;
import com.vellano.picsns.model.Tag;
import com.vellano.picsns.shop.Paster;
import com.vellano.picsns.shop.tabs.PasterCategory;
import com.vellano.picsns.util.ToastUtil;

/**
 * 编辑页推荐内容区
 * 
 */
public class PoEditRecView extends RelativeLayout implements BusinessCallback {

    private Context context;
    private Tag pasterModel;
    private PoEditView editView;
    private PasterAdapter adapter;
    private BusinessRequest request;

    GridView gridView;
    /**
     * The paster whose download answer is awaited; onResult reads it, and a null value makes the
     * answer count as a failure.
     */
    Paster paster;

    public PoEditRecView(Context context) {
        super(context);
        this.context = context;
    }

    public PoEditRecView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        adapter = new PasterAdapter(this, context);
        gridView = (GridView) findViewById(R.id.grid_paster_list);
        gridView.setAdapter(adapter);
        // Grid taps go to PasterClickListener, which gets this view.
        gridView.setOnItemClickListener(new PasterClickListener(this));
    }

    /**
     * 绑定推荐数据
     */
    public final void bindData(PoEditView view, Tag data) {
        // A null view or tag leaves the earlier binding and the grid untouched.
        if (view == null || data == null) {
            return;
        }

        editView = view;
        pasterModel = data;

        // More than two characters are needed so something is left after the first and last are
        // cut off; e.g. a five-character value such as "[3,5]" sends "3,5".
        if (pasterModel.getCateIds() != null && pasterModel.getCateIds().length() > 2) {
            String cateIds = pasterModel.getCateIds();
            String ids = cateIds.substring(1, cateIds.length() - 1);
            // Asks for up to 200 items in the given categories; the answer arrives in onResult
            // as code 7043.
            request = BusinessRequest.create(Constants.BUSINESS_CODE_PASTER_LIST_WITH_NUM, this);
            request.requestData.put("CateIds", ids);
            request.requestData.put("TiezhiNum", 200);
            BusinessManager.getInstance().sendRequest(request);
        }
    }

    /**
     * 下载完成后，将贴纸信息传递给预览页，同时进行更新
     */
    @Override
    public final void onResult(BusinessResult response) {
        ActionItem item;
        ServerResponse s;

        switch (response.businessCode) {
            case Constants.BUSINESS_CODE_DOWNLOAD_FILE:
                // Both a payload and a selected paster are needed; otherwise the same failure
                // toast as for an empty answer is shown.
                if (response.data != null && paster != null) {
                    s = (ServerResponse) response.data;
                    // 如果下载失败，response的items列表会是空的
                    if (s.items.size() == 0) {
                        ToastUtil.makeText(context, "下载贴纸失败,请重试").show();
                        break;
                    }
                    item = new ActionItem();
                    // The paster id string is parsed as the layer number, so a non-numeric id
                    // throws NumberFormatException here.
                    item.layer = Integer.parseInt(paster.id);
                    item.name = paster.name;
                    item.time = paster.time;
                    // The first item of the answer is taken as the path of the downloaded file.
                    item.filePath = (String) s.items.get(0);
                    // Applied as a paster, so with no image loaded the preview only shows its
                    // toast; the tool list is rebuilt either way.
                    editView.getPreview().applyEffect(item, true);
                    editView.reloadItems();
                } else {
                    ToastUtil.makeText(context, "下载贴纸失败,请重试").show();
                }
                break;

            case Constants.BUSINESS_CODE_PASTER_LIST_WITH_NUM:
                if (response.data != null) {
                    s = (ServerResponse) response.data;
                    // An empty list answer leaves the current grid as it was.
                    if (s.items.size() != 0) {
                        // SparseArray keeps its keys in ascending order, so the loop below lists
                        // categories by key, each category's pasters in their own order, after the
                        // old items are cleared.
                        SparseArray<PasterCategory> data = (SparseArray<PasterCategory>) s.items.get(0);
                        // 清理推荐内容
                        adapter.getItems().clear();
                        // 将分类信息转化为列表数据
                        for (int i = 0; i < data.size(); i++) {
                            int key = data.keyAt(i);
                            adapter.getItems().addAll(data.get(key).pasters);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                break;

            default:
                break;
        }
    }

}
