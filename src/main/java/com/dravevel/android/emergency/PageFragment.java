/*
 * Fragment base that inflates the shared page layout and shows the constructor's title in the head
 * view.
 */
package com.dravevel.android.emergency;

import butterknife.BindView;

import com.example.tomasyb.baselib.base.BaseFragment;
import com.example.tomasyb.baselib.widget.HeadView;

public class PageFragment extends BaseFragment {

    @BindView(R.id.headView)
    HeadView headView;
    private final String title;

    public PageFragment(String title) {
        this.title = title;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.page;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        headView.setTitle(title);
        // setBackHidden takes "shown", so false hides the back button on every fragment page.
        headView.setBackHidden(false);
    }
}
