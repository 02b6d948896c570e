package com.quasanex.app.huov7.coupon.model;

import java.util.ArrayList;
import java.util.List;
import com.quasanex.app.huov7.model.GetAccountList;

/**
 * Payload of game/coupon/smallAccountList: the user's small accounts for one coupon batch.
 * Same shape as model.GetAccountList, and it uses the same item type.
 */
public class GetConponAccountList {
    private List<GetAccountList.SmallAccountBean> list = new ArrayList<>();

    public List<GetAccountList.SmallAccountBean> getList() {
        return list;
    }

    public void setList(List<GetAccountList.SmallAccountBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "GetConponAccountList{" + "list=" + list + "}";
    }
}
