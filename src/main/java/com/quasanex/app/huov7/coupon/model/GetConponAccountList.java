/*
 * Wraps a list of small-account beans. The list starts as an empty ArrayList rather than null.
 */
package com.quasanex.app.huov7.coupon.model;

import java.util.ArrayList;
import java.util.List;
import com.quasanex.app.huov7.model.GetAccountList;

public class GetConponAccountList {
    private List<GetAccountList.SmallAccountBean> list = new ArrayList<>();

    public List<GetAccountList.SmallAccountBean> getList() {
        return list;
    }
}
