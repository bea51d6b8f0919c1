/*
 * Binds each order into a BaseQuickAdapter row. Only the first entry of the goods list supplies
 * the cover and title, and the cover is loaded through ImageLoader with the adapter's context.
 */
package com.ixneren.dxkt.modules.personal.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.component.ImageLoader;
import com.ixneren.dxkt.modules.personal.domain.MyOrderBean;
import com.valtarix.ixneren.R;

import java.util.List;

/**
 * Orders of the legacy MyOrderFragment: cover and title of the first goods, the number of goods,
 * the order number and the amount paid (with the original price when it differs).
 */
public class MyOrderAdapter extends BaseQuickAdapter<MyOrderBean.DataBean, BaseViewHolder> {

    private final Context context;

    public MyOrderAdapter(int layoutResId, List<MyOrderBean.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOrderBean.DataBean item) {
        helper.setText(R.id.tv_order_id, "订单号：" + item.getId());
        String price = "￥" + item.getMoney();
        // Prices are compared as strings, so "10" and "10.00" count as different and both are
        // shown.
        if (item.getOprice() != null && !item.getOprice().equals(item.getMoney())) {
            price += "  原价￥" + item.getOprice();
        }
        helper.setText(R.id.tv_order_money, price);
        List<MyOrderBean.DataBean.VideodataBean> goods = item.getVideodata();
        if (goods != null && !goods.isEmpty()) {
            MyOrderBean.DataBean.VideodataBean first = goods.get(0);
            // Example: three goods whose first title is A show "A 等3件商品", while a single item
            // shows just its title.
            helper.setText(R.id.tv_order_title, goods.size() > 1
                    ? first.getVideo_title() + " 等" + goods.size() + "件商品" : first.getVideo_title());
            ImageLoader.load(context, first.getPicture_url(), (ImageView) helper.getView(R.id.iv_order_cover));
        } else {
            // An order without goods clears the title and sets the default cover, so a recycled
            // row does not keep another order's data.
            helper.setText(R.id.tv_order_title, "");
            ((ImageView) helper.getView(R.id.iv_order_cover)).setImageResource(R.mipmap.image_default);
        }
    }
}
