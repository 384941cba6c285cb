/*
 * Base for activities that only show the shared page layout, with a fixed title that the subclass
 * passes to the constructor.
 */
package com.dravevel.android.emergency;

import butterknife.BindView;

import com.example.tomasyb.baselib.base.BaseActivity;
import com.example.tomasyb.baselib.widget.HeadView;

public class PageActivity extends BaseActivity {

    @BindView(R.id.headView)
    HeadView headView;
    private final String title;

    public PageActivity(String title) {
        this.title = title;
    }

    @Override
    public int getLayoutId() {
        return R.layout.page;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // BaseActivity binds headView before it calls initView, so the field is set here.
        headView.setTitle(title);
    }
}
